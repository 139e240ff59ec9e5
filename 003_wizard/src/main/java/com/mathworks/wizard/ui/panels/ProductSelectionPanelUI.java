/*
 * Shows a product-selection page: a message label above a product table that fills the remaining
 * height. Next is enabled only while the product model reports a selection. The table comes from
 * the component factory, bound to the given model and format. The panel is built once in the
 * constructor and returned by getPanel.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;
import com.mathworks.wizard.ui.components.TableProvider;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ProductSelectionPanelUI<T> extends AbstractPanelUI {
    private ProductModel<T> prodModel;
    private TableProvider productTableProvider;
    private final JPanel panel;

    ProductSelectionPanelUI(ResourceBundle res,
                            SwingComponentFactory componentFactory,
                            PanelBuilder panelBuilder,
                            ProductModel<T> prodModel,
                            com.mathworks.wizard.model.ProductTableFormat<T> tableFormat,
                            String message)
    {
        super(res, componentFactory, WizardResourceKeys.PRODUCTSELECTION_TITLE.getString());
        this.prodModel = prodModel;

        JComponent topLabel = componentFactory.createLabel(message, WizardComponentName.PRODUCTSELECTION_LABEL_TOP);
        this.productTableProvider = componentFactory.createProductTable(prodModel, tableFormat);

        panelBuilder.addRow(topLabel)
                .addVerticalFillRow(this.productTableProvider.getComponent());

        this.panel = panelBuilder.buildPanel();
    }


    @Override
    public JComponent getInitialFocus(JComponent helpButton) {
        // A disabled help button cannot usefully take focus, so focus falls back to the table.
        if (helpButton.isEnabled()) {
            return helpButton;
        } else {
            return this.productTableProvider.getFocusableComponent();
        }
    }


    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.PRODUCTSELECTION_ACCESSIBLE.getString();
    }


    @Override
    public void configureNextButton(final AbstractButton nextButton) {
        // Sets the initial state from the current selection, then re-checks it on every table
        // model change. Ticking the first product enables Next, and clearing the last one disables
        // it.
        nextButton.setEnabled(this.prodModel.anySelected());

        this.productTableProvider.getTableModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                nextButton.setEnabled(prodModel.anySelected());
            }
        });
    }


    @Override
    public JPanel getPanel() {
        return this.panel;
    }
}
