/*
 * Adapts the proxy authentication prompt to the wizard: its labels and grid-bag panel come from
 * the Swing component factory. The finished prompt is shown through the WizardUI as a message that
 * leaves the progress dialog visible.
 */
package com.mathworks.wizard.ui;

import com.mathworks.instutil.wizard.AbstractProxyAuthenticationUI;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

final class WizardProxyAuthenticationUI extends AbstractProxyAuthenticationUI{
    private final WizardUI ui;
    private SwingComponentFactory componentFactory;
    
    WizardProxyAuthenticationUI(WizardUI wizardUI, SwingComponentFactory componentFactory){
        super(componentFactory);
        this.ui = wizardUI;
        this.componentFactory = componentFactory;
    }

    @Override
    protected boolean showPanel(String message, Component parent) {
        // Returns the user's answer from the WizardUI dialog; the progress dialog stays up.
        return ui.showMessageWithoutHidingProgressDialog(message, parent);
    }

    @Override
    protected JComponent createLabelFromFactory(String aText, com.mathworks.instutil.wizard.ComponentName aName) {
        return componentFactory.createLabel(aText, aName);
    }

    @Override
    protected JPanel createPanelFromFactory() {
        return componentFactory.createPanel(new GridBagLayout());
    }
}
