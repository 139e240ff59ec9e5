/*
 * A placeholder panel with an empty title that ignores its builder and both models.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Empty panel: provides no focus component, accessible name or panel.
 */
final class MacLicenseServicePanelUI extends AbstractPanelUI {
    /**
     * The builder and both models are accepted but never stored or read.
     */
    MacLicenseServicePanelUI(ResourceBundle bundle, SwingComponentFactory componentFactory, PanelBuilder builder, Model<Boolean> enabledModel, Model<String> contextModel) {
        super(bundle, componentFactory, "");
    }

    @Override
    public JComponent getInitialFocus(JComponent defaultComp) {
        return null;
    }

    @Override
    public String getAccessibleName() {
        return null;
    }

    @Override
    public JPanel getPanel() {
        return null;
    }
}
