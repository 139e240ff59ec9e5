/*
 * Base for the last wizard panel. It fixes the title and accessible name and puts a success
 * message in the first row of the shared builder. It disables Help and Cancel and lets Back follow
 * the constructor flag. Subclasses add their own rows after this constructor returns and must
 * assign panel, which getPanel returns unchanged.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

abstract class AbstractFinalPanelUI extends AbstractPanelUI {
	private final boolean backEnabled;
	protected JPanel panel;     // to be built in subclasses

	AbstractFinalPanelUI(final ResourceBundle bundle, final SwingComponentFactory swingComponentFactory,
						 final PanelBuilder panelBuilder, final boolean backEnabled) {
		super(bundle, swingComponentFactory, WizardResourceKeys.FINAL_TITLE.getString());
		this.backEnabled = backEnabled;

		// Success message, shown above the rows added by subclasses.
		final JComponent success = factory.createLabel(getString("complete.success"), WizardComponentName.FINAL_LABEL_SUCCESS);
		// Added here, before any subclass constructor code runs, so the success message is always
		// the first row.
		panelBuilder.addRow(success);
	}

	public JComponent getInitialFocus(final JComponent firstFocusTarget) {
		return firstFocusTarget;
	}

	@Override
	public String getAccessibleName() {
		return WizardResourceKeys.FINAL_ACCESSIBLE.getString();
	}

	@Override
	public JPanel getPanel() {
		return this.panel;
	}

	@Override
	public void configureHelpButton(final AbstractButton helpButton) {
		helpButton.setEnabled(false);
	}

	@Override
	public void configureCancelButton(final AbstractButton cancelButton) {
		cancelButton.setEnabled(false);
	}

	@Override
	public void configureBackButton(final AbstractButton backButton) {
		backButton.setEnabled(backEnabled);
	}

	/**
	 * Gives the Next button the Finish properties; subclasses call it when the button should read
	 * as Finish.
	 */
	protected void makeFinishButton(final AbstractButton nextButton) {
		factory.setButtonProperties(nextButton, AllButtonProperties.FINISH);
	}
}
