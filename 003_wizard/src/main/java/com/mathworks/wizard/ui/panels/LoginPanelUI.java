package com.mathworks.wizard.ui.panels;

import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.OptionSelectedState;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Login page: either sign in with email and password, or choose to create an account.
 */
final class LoginPanelUI extends AbstractPanelUI {

  private final JPanel panel;
  private final Model<String> uname, pword;
  private final Model<OptionSelectedState> option;
  private final JTextComponent emailField;
  private final JTextComponent passwordField;
  private AbstractButton createAccountButton, loginButton;

  LoginPanelUI(final ResourceBundle resourceBundle, final SwingComponentFactory factory, final PanelBuilder builder,
                      final Model<String> uname,
                      final Model<String> pword,
                      final Model<OptionSelectedState> option,
                      final HyperlinkProvider hyperlinkProvider) {
    super(resourceBundle, factory, WizardResourceKeys.LOGIN_TITLE.getString());
    this.uname = uname;
    this.pword = pword;
    this.option = option;

    this.loginButton = factory.createRadioButton(WizardResourceKeys.LOGIN_CAN.getString(), WizardComponentName.LOGIN_HAS_MW_ACCOUNT);
    // Login is the default choice, so the credential fields start active.
    this.loginButton.setSelected(true);
    final JComponent emailFieldLabel =
        factory.createNonWrappingLabel(WizardResourceKeys.LOGIN_EMAIL_LABEL.getString(), WizardComponentName.LOGIN_EMAIL_LABEL);
    this.emailField = factory.createTextField(WizardComponentName.LOGIN_EMAIL_TEXTFIELD, WizardResourceKeys.LOGIN_EMAIL_LABEL.getString());
    this.emailField.setText(uname.get());
    final JComponent passwordLabel =
        factory.createNonWrappingLabel(resourceBundle.getString("login.password.label"), WizardComponentName.LOGIN_PASSWORD_LABEL);
    this.passwordField = factory.createPasswordField(WizardComponentName.LOGIN_PASSWORD_FIELD);
    // Links the email and password fields to the login radio button, so they follow its selection.
    factory.createRelationship(this.loginButton, this.emailField, this.passwordField);
    this.passwordField.setText(pword.get());
    // An empty label fills the first column so the forgot-password link lines up under the fields.
    final JLabel forgotPasswordSpacer = new JLabel();
    final JComponent forgotPassword =
        factory.createLabel(
            MessageFormat.format(resourceBundle.getString("login.forgotpassword.link"), hyperlinkProvider.getForgotPasswordLink()),
            WizardComponentName.LOGIN_FORGOT_PASSWORD);
    this.createAccountButton = factory.createRadioButton(resourceBundle.getString("login.create"),
                                                         WizardComponentName.LOGIN_CREATE_ACCOUNT);
    factory.createButtonGroup(this.loginButton, this.createAccountButton);

    builder.addRow(this.loginButton)
        .addSubRow(emailFieldLabel, this.emailField)
        .addSubRow(passwordLabel, this.passwordField)
        .addSubRow(forgotPasswordSpacer, forgotPassword)
        .addRow(this.createAccountButton);
    this.panel = builder.buildPanel();
  }

  public boolean apply() {
    // Credentials are stored only for login; choosing create-account leaves the stored values
    // unchanged.
    if (this.loginButton.isSelected()) {
      uname.set(this.emailField.getText());
      pword.set(this.passwordField.getText());
      this.option.set(OptionSelectedState.LOGIN);
    } else {
      this.option.set(OptionSelectedState.CREATE_ACCOUNT);
    }
    return true;
  }

  public JComponent getInitialFocus(final JComponent firstFocusable) {
    return this.emailField;
  }

  public String getAccessibleName() {
    return WizardResourceKeys.LOGIN_TITLE.getString();
  }

  public JPanel getPanel() {
    return this.panel;
  }

  public void configureNextButton(final AbstractButton nextButton) {
    nextButton.setEnabled(LoginButtonSelectedAndDataProvided() || this.createAccountButton.isSelected());
    this.createAccountButton.addItemListener(new ItemListener() {
      public void itemStateChanged(final ItemEvent e) {
        // Create-account needs no data, so its selection alone enables Next.
        nextButton.setEnabled(e.getStateChange() == ItemEvent.SELECTED);
      }
    });
    this.loginButton.addItemListener(new ItemListener() {
      public void itemStateChanged(final ItemEvent e) {
        // Each radio change fires for both buttons; the deselect event disables Next and the
        // select event sets the final state.
        nextButton.setEnabled(e.getStateChange() == ItemEvent.SELECTED && userNameAndPasswordExists());
      }
    });
    this.factory.addDocumentObserver(this.emailField.getDocument(), new WizardObserver() {
      public void update() {
        // Text edits only matter in login mode; while create-account is selected this disables
        // Next.
        nextButton.setEnabled(LoginButtonSelectedAndDataProvided());
      }
    });
    this.factory.addDocumentObserver(this.passwordField.getDocument(), new WizardObserver() {
      public void update() {
        nextButton.setEnabled(LoginButtonSelectedAndDataProvided());
      }
    });
  }

  private boolean LoginButtonSelectedAndDataProvided() {
    return this.loginButton.isSelected() && userNameAndPasswordExists();
  }

  private boolean userNameAndPasswordExists() {
    final boolean usernameFieldExists = this.emailField.getText().length() > 0;
    // The password length is read from the document rather than the text, so no String copy of the
    // password is made.
    final boolean passwordFieldExists = this.passwordField.getDocument().getLength() > 0;
    return usernameFieldExists && passwordFieldExists;
  }
}
