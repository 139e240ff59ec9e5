/*
 * Shows a fixed page asking the user to verify an email address: a bold step heading above a boxed
 * message. It has no inputs, and the Back button is disabled while the page is configured.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class EmailVerificationPanelUI extends AbstractPanelUI {
    private final JPanel panel;

    public EmailVerificationPanelUI(ResourceBundle bundle,
                                  SwingComponentFactory factory,
                                  PanelBuilder panelBuilder) {
        super(bundle, factory, InstutilResourceKeys.EMAIL_VERIFICATION_TITLE.getString());

        // The heading text is formatted with the step-two string as its argument.
        final JComponent boldLabel = factory.createLabel(WizardResourceKeys.CREATE_ACCOUNT_LABEL_BOLD.getString(WizardResourceKeys.STEP_2.getString()), WizardComponentName.EMAIL_VERIFICATION_LABEL);
        final JComponent messageLabel = factory.createLabel(InstutilResourceKeys.EMAIL_VERIFICATION_MESSAGE.getString(), WizardComponentName.EMAIL_VERIFICATION_LABEL_BOXED);

        panel = panelBuilder
                .addRow(boldLabel)
                .addRow(messageLabel)
                .buildPanel();
    }
  
    /**
     * With nothing to edit, focus goes straight to the action button passed in.
     */
    @Override
    public JComponent getInitialFocus(final JComponent actionButton) {
        return actionButton;
    }

    /**
     * Screen readers get the full message text rather than the title.
     */
    @Override
    public String getAccessibleName() {
        return InstutilResourceKeys.EMAIL_VERIFICATION_MESSAGE.getString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    /**
     * Back is disabled rather than hidden, so it stays visible but cannot be used.
     */
    @Override
    public void configureBackButton(AbstractButton backButton) {
        backButton.setEnabled(false);
    }  
}
