/*
 * Final page of a trial flow: it shows one message and turns the Next button into a Finish button.
 * Help, Cancel and Back are hidden, so of these four buttons only Finish stays visible.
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

final class TrialsFinalPanelUI extends AbstractPanelUI {

    private final JPanel panel;

    TrialsFinalPanelUI(final ResourceBundle resources, final SwingComponentFactory uiFactory, final PanelBuilder panelBuilder) {
        super(resources, uiFactory, WizardResourceKeys.FINAL_TITLE.getString());


        // The message label is the only row before the panel is built.
        final JComponent primaryLabel = uiFactory.createLabel(WizardResourceKeys.FINAL_MESSAGE.getString(), WizardComponentName.FINAL_MESSAGE);
        panelBuilder.addRow(primaryLabel);

        this.panel = panelBuilder.buildPanel();
    }

    @Override
    public void configureNextButton(AbstractButton nextButton) {
        this.factory.setButtonProperties(nextButton, AllButtonProperties.FINISH);
    }

    @Override
    public boolean apply() {
        // The page has no input to write back, so it reports success unconditionally.
        return true;
    }

    @Override
    public JComponent getInitialFocus(final JComponent defaultButton) {
        // Focus goes to the default button supplied by the caller.
        return defaultButton;
    }

    @Override
    public String getAccessibleName() {
        // This page supplies an empty accessible name instead of a resource string.
        return "";
    }

    @Override
    public JPanel getPanel() {
        return this.panel;
    }

    @Override
    public void configureHelpButton(AbstractButton helpButton) {
        helpButton.setVisible(false);
    }

    @Override
    public void configureCancelButton(AbstractButton cancelButton) {
        cancelButton.setVisible(false);
    }

    @Override
    public void configureBackButton(AbstractButton backButton) {
        backButton.setVisible(false);
    }
}
