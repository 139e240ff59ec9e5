/*
 * Uninstall product selection page. It shows a product table, one checkbox per install option and
 * an Uninstall button in place of Next. A table listener enables the checkboxes only while some
 * controlling product is selected, and it clears the option models when none is selected. A second
 * listener, added in configureNextButton, enables Uninstall while any product is selected. The two
 * checks differ: anySelected versus isAnyControllingProductSelected.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.components.SwingComponentFactory;
import com.mathworks.wizard.ui.components.TableProvider;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public final class UninstallerProductSelectionPanelUI<T> extends AbstractPanelUI {

	private JPanel panel;

	private ProductModel<T> prodModel;

	private TableProvider productTableProvider;

	public UninstallerProductSelectionPanelUI(final ResourceBundle resources, final SwingComponentFactory uiFactory, final PanelBuilder panelBuilder, final ProductModel<T> model,
			final ProductTableFormat<T> tableFormat, final SourcePathProvider sourcePathProvider, Model<Boolean> hasBanner, final InstallOptionModel... installOptions) {
		super(resources, uiFactory, WizardResourceKeys.UNINSTALL_PRODUCTSELECTION_TITLE.getString());
		this.prodModel = model;

		String sourcePath = sourcePathProvider.getSourcePath();
		
		JComponent primaryLabel;

		// hasBanner picks the label text here, and below it decides whether the table is placed on
		// the panel.
		if (hasBanner.get()) {
			primaryLabel = uiFactory.createLabel(MessageFormat.format(WizardResourceKeys.UNINSTALL_TEXT.getString(), sourcePath), WizardComponentName.UNINSTALL_LABEL);
		} else {
			primaryLabel = uiFactory.createLabel(MessageFormat.format(WizardResourceKeys.UNINSTALL_TEXT_MCR.getString(), sourcePath), WizardComponentName.UNINSTALL_LABEL);
		}
		
		// A LinkedHashMap keeps installOptions order, so the checkbox rows are added in that
		// order.
		final Map<AbstractButton, InstallOptionModel> checkBoxToOptionMap = new LinkedHashMap<AbstractButton, InstallOptionModel>();

		for (final InstallOptionModel installOption : installOptions) {

			// Every checkbox gets the same text and component name, whichever option it stands
			// for.
			final AbstractButton checkbox = uiFactory.createCheckBox(WizardResourceKeys.UNINSTALL_MATLAB_PREFS.getString(), WizardComponentName.UNINSTALL_MATLAB_PREFS_CHECKBOX);
			uiFactory.createAssociation(checkbox, installOption);
			// The initial enabled state matches the rule the table listener applies later.
			checkbox.setEnabled(model.isAnyControllingProductSelected());
			checkBoxToOptionMap.put(checkbox, installOption);
		}

		// The checkbox's own selection is left alone. If none is selected, the option model is
		// forced to false. When a controlling product is selected again, the option copies the
		// checkbox state back. For example, a ticked box gives false while disabled and true again
		// once re-enabled.
		productTableProvider = uiFactory.createProductTable(model, tableFormat, new TableModelListener() {
			@Override
			public void tableChanged(final TableModelEvent e) {
				boolean isAnySelected = model.isAnyControllingProductSelected();
				for (AbstractButton checkBox : checkBoxToOptionMap.keySet()) {
					checkBox.setEnabled(isAnySelected);
					if (isAnySelected) {
						checkBoxToOptionMap.get(checkBox).setSelected(checkBox.isSelected());
					} else {
						checkBoxToOptionMap.get(checkBox).setSelected(false);
					}
				}
			}
		});

		panelBuilder.addRow(primaryLabel);
	
		if (hasBanner.get()) {
			// Without a banner the table is still created and its listener still runs, but the
			// table is not added to the panel.
			panelBuilder.addVerticalFillRow(productTableProvider.getComponent());
		}
		
		for (AbstractButton checkbox : checkBoxToOptionMap.keySet()) {
			panelBuilder.addRow(checkbox);
		}

		this.panel = panelBuilder.buildPanel();
	}

	@Override
	public JComponent getInitialFocus(JComponent defaultButton) {
		return defaultButton;
	}

	@Override
	public String getAccessibleName() {
		return WizardResourceKeys.UNINSTALL_PRODUCTSELECTION_TITLE_ACCESSIBLE.getString();
	}

	@Override
	public JPanel getPanel() {
		return this.panel;
	}

	@Override
	public void configureBackButton(AbstractButton backButton) {
		// Back is both disabled and hidden.
		backButton.setEnabled(false);
		backButton.setVisible(false);
	}

	@Override
	public void configureNextButton(final AbstractButton uninstallButton) {
		this.factory.setButtonProperties(uninstallButton, AllButtonProperties.UNINSTALL);

		// Sets the state once now, then the listener keeps it in step with each later table
		// change.
		uninstallButton.setEnabled(this.prodModel.anySelected());

		this.productTableProvider.getTableModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				uninstallButton.setEnabled(UninstallerProductSelectionPanelUI.this.prodModel.anySelected());

			}

		});
	}

	@Override
	public void configureHelpButton(AbstractButton helpButton) {
		helpButton.setVisible(false);
	}
}
