/*
 * Panel that asks for a key in a single text field and stores the typed text in a string model
 * when applied. The Next button is enabled only while the field holds at least one character. That
 * check runs once when the button is configured and again on every document change, through an
 * observer. Focus goes straight to the field, and the bottom label is formatted with the
 * license-center URI.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.net.URI;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

final class ActivationKeyPanelUI extends AbstractPanelUI {

    /**
     * Receives the raw field text in apply, untrimmed.
     */
    private final Model<String> activationKeyValue;
    private final JTextComponent activationKeyField;
    private final JPanel panel;

    ActivationKeyPanelUI(final ResourceBundle bundle, final SwingComponentFactory swingComponentFactory,
                         final PanelBuilder panelBuilder, final Model<String> activationKeyValue,
                         final URI licenseCenterURI) {
        super(bundle, swingComponentFactory, WizardResourceKeys.ACTIVATION_KEY_TITLE.getString());
        this.activationKeyValue = activationKeyValue;

        final JComponent upperText = factory.createLabel(bundle.getString(WizardResourceKeys.ACTIVATION_KEY_BOLD_LABEL
                .getKey()), WizardComponentName.ACTIVATION_KEY_BOLD_LABEL);

        final JComponent activationKeyPrompt = factory.createLabel(bundle.getString(WizardResourceKeys.ACTIVATION_KEY_LABEL
                .getKey()), WizardComponentName.ACTIVATION_KEY_LABEL);

        activationKeyField = factory.createTextField(WizardComponentName.ACTIVATION_KEY_FIELD,
                bundle.getString(WizardResourceKeys.ACTIVATION_KEY_LABEL
                        .getKey()));

        // The license-center URI is passed to the resource key to fill the bottom message.
        final JComponent bottomText = factory.createLabel(WizardResourceKeys.ACTIVATION_KEY_BOTTOM.getString(
                licenseCenterURI), WizardComponentName.ACTIVATION_KEY_BOTTOM);


        panelBuilder.addRow(upperText);
        // The prompt and the field share one row, between the bold heading and the bottom text.
        panelBuilder.addRow(activationKeyPrompt, activationKeyField);
        panelBuilder.addRow(bottomText);
        panel = panelBuilder.buildPanel();
    }

    @Override
    public JComponent getInitialFocus(final JComponent proposedFirstFocusTarget) {
        // The key field is the only input on this panel, hence it gets focus.
        return activationKeyField;
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.ACTIVATION_KEY_BOLD_LABEL.getString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public boolean apply() {
        // Stores the text as typed, so leading or trailing spaces reach the model.
        activationKeyValue.set(activationKeyField.getText());
        return true;
    }

    @Override
    public void configureNextButton(final AbstractButton nextButton) {
        // Sets the initial state first, because the observer below reacts only to later edits.
        nextButton.setEnabled(checkActivationKeyFieldNotEmpty());

        factory.addDocumentObserver(activationKeyField.getDocument(), new WizardObserver() {
            @Override
            public void update() {
                nextButton.setEnabled(checkActivationKeyFieldNotEmpty());
            }
        });
    }

    /**
     * Only zero length counts as empty, so a key made only of spaces still enables Next.
     */
    private boolean checkActivationKeyFieldNotEmpty() {
        return !activationKeyField.getText().isEmpty();
    }
}
