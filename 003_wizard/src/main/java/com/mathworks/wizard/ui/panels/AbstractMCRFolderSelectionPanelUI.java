/*
 * Supplies the accessible name and panel access shared by folder-selection panels; subclasses
 * build the panel and assign the protected field.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.JPanel;

abstract class AbstractMCRFolderSelectionPanelUI extends AbstractPanelUI {

    /**
     * Stays null until a subclass assigns it, and getPanel returns it unchanged.
     */
    protected JPanel panel;

    AbstractMCRFolderSelectionPanelUI(final ResourceBundle bundle, final SwingComponentFactory swingComponentFactory,
                                      final String title) {
        super(bundle, swingComponentFactory, title);
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.FOLDER_TITLE.getString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }
}
