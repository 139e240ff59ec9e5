/*
 * Shows a form that collects an email address and its retyped copy, a password and its retyped
 * copy, first and last names and an activation key, each as a labelled row laid out through the
 * PanelBuilder. The Next button is enabled only while all seven fields hold at least one
 * character. configureNextButton sets that state once and then registers one shared observer on
 * every field's document, so each edit recomputes it. Field text reaches the seven injected models
 * only when apply runs, so the models can differ from what is on screen until then.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_LABEL_ACTIVATIONKEY;
import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_LABEL_BOLD;
import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_LABEL_BOTTOM;
import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_LABEL_EMAIL;
import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_LABEL_EMAIL_RETYPE;
import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_LABEL_FIRSTNAME;
import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_LABEL_LASTNAME;
import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_LABEL_MAIN;
import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_LABEL_PASSWORD;
import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_LABEL_RETYPE_PASSWORD;
import static com.mathworks.wizard.resources.WizardResourceKeys.CREATE_ACCOUNT_TITLE;
import static com.mathworks.wizard.resources.WizardResourceKeys.STEP_1;

public final class CreateAccountPanelUI extends AbstractPanelUI {
    private final JPanel panel;
    /**
     * Field references are kept so that apply, shouldEnableNextButton and configureNextButton can
     * read the text and attach document observers after construction.
     */
    private final JTextComponent emailTextField;
    private final JTextComponent retypeEmailTextField;
    private final JTextComponent passwordField;
    private final JTextComponent retypePasswordField;
    private final JTextComponent firstNameTextField;
    private final JTextComponent lastNameTextField;
    private final JTextComponent activationKeyTextField;
    /**
     * These models are written only in apply. The constructor never reads them, so no field is
     * pre-filled from a model here.
     */
    private final Model<String> email;
    private final Model<String> retypedEmailModel;
    private final Model<String> passwordModel;
    private final Model<String> retypedPasswordModel;
    private final Model<String> firstName;
    private final Model<String> lastName;
    private final Model<String> activationKey;

    public CreateAccountPanelUI(
        ResourceBundle resourceBundle, SwingComponentFactory factory, PanelBuilder builder,
        Model<String> email, Model<String> retypedEmail, Model<String> password, Model<String> retypedPassword,
        Model<String> firstName, Model<String> lastName, Model<String> activationKey
    ) {
        // The title is resolved from its resource key inside the super call, which Java requires
        // to come before any field assignment.
        super(resourceBundle, factory, CREATE_ACCOUNT_TITLE.getString());
        this.email = email;
        this.retypedEmailModel = retypedEmail;
        this.passwordModel = password;
        this.retypedPasswordModel = retypedPassword;
        this.firstName = firstName;
        this.lastName = lastName;
        this.activationKey = activationKey;

        // The bold heading is the CREATE_ACCOUNT_LABEL_BOLD message with the STEP_1 string passed
        // in as its argument.
        final JComponent installerLabel = factory.createLabel(CREATE_ACCOUNT_LABEL_BOLD.getString(STEP_1.getString()), WizardComponentName.CREATE_ACCOUNT_LABEL_BOLD);
        final JComponent informationLabelMain = factory.createLabel(CREATE_ACCOUNT_LABEL_MAIN.getString(), WizardComponentName.CREATE_ACCOUNT_LABEL_MAIN);
        final JComponent emailLabel = factory.createNonWrappingLabel(
            CREATE_ACCOUNT_LABEL_EMAIL.getString(),
            WizardComponentName.CREATE_ACCOUNT_LABEL_EMAIL
        );
        emailTextField = factory.createTextField(
            WizardComponentName.CREATE_ACCOUNT_TEXTFIELD_EMAIL,
            CREATE_ACCOUNT_LABEL_EMAIL.getString()
        );
        final JComponent retypeEmailLabel = factory.createNonWrappingLabel(
            CREATE_ACCOUNT_LABEL_EMAIL_RETYPE.getString(),
            WizardComponentName.CREATE_ACCOUNT_LABEL_EMAIL_RETYPE
        );
        retypeEmailTextField = factory.createTextField(
            WizardComponentName.CREATE_ACCOUNT_TEXTFIELD_EMAIL_RETYPE,
            CREATE_ACCOUNT_LABEL_EMAIL_RETYPE.getString()
        );

        final JComponent passwordLabel = factory.createNonWrappingLabel(
            CREATE_ACCOUNT_LABEL_PASSWORD.getString(),
            WizardComponentName.CREATE_ACCOUNT_LABEL_PASSWORD
        );
        // Password rows use createPasswordField, which takes only the component name, unlike the
        // text fields, which also receive the label string.
        passwordField = factory.createPasswordField(WizardComponentName.CREATE_ACCOUNT_TEXTFIELD_PASSWORD);
        final JComponent retypePasswordLabel = factory.createNonWrappingLabel(
            CREATE_ACCOUNT_LABEL_RETYPE_PASSWORD.getString(),
            WizardComponentName.CREATE_ACCOUNT_LABEL_RETYPE_PASSWORD
        );
        retypePasswordField = factory.createPasswordField(WizardComponentName.CREATE_ACCOUNT_TEXTFIELD_RETYPE_PASSWORD);

        final JComponent firstNameLabel = factory.createNonWrappingLabel(
            CREATE_ACCOUNT_LABEL_FIRSTNAME.getString(),
            WizardComponentName.CREATE_ACCOUNT_LABEL_FIRSTNAME
        );
        firstNameTextField = factory.createTextField(
            WizardComponentName.CREATE_ACCOUNT_TEXTFIELD_FIRSTNAME,
            CREATE_ACCOUNT_LABEL_FIRSTNAME.getString()
        );
        final JComponent lastNameLabel = factory.createNonWrappingLabel(
            CREATE_ACCOUNT_LABEL_LASTNAME.getString(),
            WizardComponentName.CREATE_ACCOUNT_LABEL_LASTNAME
        );
        lastNameTextField = factory.createTextField(
            WizardComponentName.CREATE_ACCOUNT_TEXTFIELD_LASTNAME,
            CREATE_ACCOUNT_LABEL_LASTNAME.getString()
        );

        final JComponent activationKeyLabel = factory.createNonWrappingLabel(
            CREATE_ACCOUNT_LABEL_ACTIVATIONKEY.getString(),
            WizardComponentName.CREATE_ACCOUNT_LABEL_ACTIVATIONKEY
        );
        activationKeyTextField = factory.createTextField(
            WizardComponentName.CREATE_ACCOUNT_TEXTFIELD_ACTIVATIONKEY,
            CREATE_ACCOUNT_LABEL_ACTIVATIONKEY.getString()
        );

        final JComponent informationLabelBottom = factory.createLabel(CREATE_ACCOUNT_LABEL_BOTTOM.getString(), WizardComponentName.CREATE_ACCOUNT_LABEL_BOTTOM);
        // Rows run top to bottom as: heading, main text, the seven label/field pairs, then the
        // bottom text. The panel is finished with buildPanelWithPrivacyPolicyLink rather than
        // plain buildPanel.
        panel = builder
            .addRow(installerLabel)
            .addRow(informationLabelMain)
            .addRow(emailLabel, emailTextField)
            .addRow(retypeEmailLabel, retypeEmailTextField)
            .addRow(passwordLabel, passwordField)
            .addRow(retypePasswordLabel, retypePasswordField)
            .addRow(firstNameLabel, firstNameTextField)
            .addRow(lastNameLabel, lastNameTextField)
            .addRow(activationKeyLabel, activationKeyTextField)
            .addRow(informationLabelBottom)
            .buildPanelWithPrivacyPolicyLink();
    }

    @Override
    public boolean apply() {
        // Each field is copied into its model with no check here. The non-empty rule lives only in
        // shouldEnableNextButton, which governs the Next button.
        email.set(emailTextField.getText());
        retypedEmailModel.set(retypeEmailTextField.getText());
        firstName.set(firstNameTextField.getText());
        lastName.set(lastNameTextField.getText());
        activationKey.set(activationKeyTextField.getText());
        passwordModel.set(passwordField.getText());
        retypedPasswordModel.set(retypePasswordField.getText());
        // All seven models are written before the superclass's apply decides the return value.
        return super.apply();
    }

    @Override
    public JComponent getInitialFocus(JComponent topRight) {
        // Focus always starts in the email field, and the topRight argument is ignored.
        return emailTextField;
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.CREATE_ACCOUNT_ACCESSIBLENAME.getString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void configureNextButton(AbstractButton nextButton) {
        // The button state is set from the current text first, so it is correct before any edit
        // happens.
        nextButton.setEnabled(shouldEnableNextButton());
        // One observer instance serves all seven documents. Whichever field changes, it re-runs
        // the full check across every field.
        final MyWizardObserver wizardObserver = new MyWizardObserver(nextButton);
        factory.addDocumentObserver(emailTextField.getDocument(), wizardObserver);
        factory.addDocumentObserver(retypeEmailTextField.getDocument(), wizardObserver);
        factory.addDocumentObserver(firstNameTextField.getDocument(), wizardObserver);
        factory.addDocumentObserver(lastNameTextField.getDocument(), wizardObserver);
        factory.addDocumentObserver(activationKeyTextField.getDocument(), wizardObserver);
        factory.addDocumentObserver(passwordField.getDocument(), wizardObserver);
        factory.addDocumentObserver(retypePasswordField.getDocument(), wizardObserver);
    }

    /**
     * Holds the Next button it was created for and recomputes that button's enabled state on each
     * update.
     */
    private class MyWizardObserver implements WizardObserver {
        private final AbstractButton nextButton;

        MyWizardObserver(AbstractButton nextButton) {
            this.nextButton = nextButton;
        }

        @Override
        public void update() {
            nextButton.setEnabled(shouldEnableNextButton());
        }
    }

    /**
     * Returns true only when each of the seven fields has non-zero length. Whitespace counts as
     * content, so a single space passes. Example: six filled fields and an empty activation key
     * give false, so Next stays disabled.
     */
    private boolean shouldEnableNextButton() {
        final boolean isEmailAnswered = 0 < emailTextField.getText().length();
        final boolean isEmailConfirmAnswered = 0 < retypeEmailTextField.getText().length();
        final boolean isFirstNameAnswered = 0 < firstNameTextField.getText().length();
        final boolean isLastNameAnswered = 0 < lastNameTextField.getText().length();
        // isEmpty here is the same test as the length comparisons around it.
        final boolean isActivationKeyAnswered = !activationKeyTextField.getText().isEmpty();
        final boolean isPasswordAnswered = 0 < passwordField.getText().length();
        final boolean isPasswordConfirmAnswered = 0 < retypePasswordField.getText().length();

        return isEmailAnswered && isEmailConfirmAnswered && isFirstNameAnswered && isLastNameAnswered
               && isActivationKeyAnswered && isPasswordAnswered && isPasswordConfirmAnswered;
    }
}
