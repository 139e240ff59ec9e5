/*
 * Builds the sign-in page as one button group of radio choices: sign in with email and password
 * sub-rows and a forgot-password link, create an account, or enter a key in its field. Sign in is
 * selected at the start. Fields start from their models, and apply writes back only the models of
 * the selected choice plus the option state. Next is recomputed from the selected choice and the
 * field contents whenever a radio button changes or any of the three fields is edited.
 */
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
 * Login page: either sign in with email and password, or choose to create an account; when key
 * models are given, typing a key is offered as a third choice.
 */
final class LoginPanelUI extends AbstractPanelUI {

  private final JPanel panel;
  private final Model<String> uname, pword;
  private final Model<OptionSelectedState> option;
  private final Model<Boolean> hasKey;
  private final Model<String> key;
  private final JTextComponent emailField;
  private final JTextComponent passwordField;
  private final JTextComponent keyField;
  /**
   * Buttons of the one group; apply and the Next listeners read them to tell which choice is
   * active.
   */
  private AbstractButton createAccountButton, loginButton, keyButton;

  LoginPanelUI(final ResourceBundle resourceBundle, final SwingComponentFactory factory, final PanelBuilder builder,
                      final Model<String> uname,
                      final Model<String> pword,
                      final Model<OptionSelectedState> option,
                      final Model<Boolean> hasKey,
                      final Model<String> key,
                      final HyperlinkProvider hyperlinkProvider) {
    super(resourceBundle, factory, WizardResourceKeys.LOGIN_TITLE.getString());
    this.uname = uname;
    this.pword = pword;
    this.option = option;
    this.hasKey = hasKey;
    this.key = key;

    this.loginButton = factory.createRadioButton(WizardResourceKeys.LOGIN_CAN.getString(), WizardComponentName.LOGIN_HAS_MW_ACCOUNT);
    // Login starts selected; a held key can override this further down, and the button group then
    // clears login.
    this.loginButton.setSelected(true);
    final JComponent emailFieldLabel =
        factory.createNonWrappingLabel(WizardResourceKeys.LOGIN_EMAIL_LABEL.getString(), WizardComponentName.LOGIN_EMAIL_LABEL);
    this.emailField = factory.createTextField(WizardComponentName.LOGIN_EMAIL_TEXTFIELD, WizardResourceKeys.LOGIN_EMAIL_LABEL.getString());
    this.emailField.setText(uname.get());
    final JComponent passwordLabel =
        factory.createNonWrappingLabel(resourceBundle.getString("login.password.label"), WizardComponentName.LOGIN_PASSWORD_LABEL);
    this.passwordField = factory.createPasswordField(WizardComponentName.LOGIN_PASSWORD_FIELD);
    factory.createRelationship(this.loginButton, this.emailField, this.passwordField);
    this.passwordField.setText(pword.get());
    final JLabel forgotPasswordSpacer = new JLabel();
    final JComponent forgotPassword =
        factory.createLabel(
            MessageFormat.format(resourceBundle.getString("login.forgotpassword.link"), hyperlinkProvider.getForgotPasswordLink()),
            WizardComponentName.LOGIN_FORGOT_PASSWORD);
    this.createAccountButton = factory.createRadioButton(resourceBundle.getString("login.create"),
                                                         WizardComponentName.LOGIN_CREATE_ACCOUNT);
    // The key choice is always built, so the listeners need no checks, but is shown only with key
    // models; hidden, it can never be selected.
    this.keyButton = factory.createRadioButton(resourceBundle.getString("fik.rb1"), WizardComponentName.FIK_RB1);
    // The key field is the factory's key-specific field, labelled with the same text as its radio
    // button.
    this.keyField = factory.createFileInstallationKeyField(WizardComponentName.FIK_TEXTFIELD, resourceBundle.getString("fik.rb1"));
    factory.createRelationship(this.keyButton, this.keyField);
    factory.createButtonGroup(this.loginButton, this.createAccountButton, this.keyButton);

    builder.addRow(this.loginButton)
        .addSubRow(emailFieldLabel, this.emailField)
        .addSubRow(passwordLabel, this.passwordField)
        .addSubRow(forgotPasswordSpacer, forgotPassword)
        .addRow(this.createAccountButton);
    if (key != null) {
      this.keyField.setText(key.get());
      // False leaves login selected; true selects the key choice, and the group deselects login.
      this.keyButton.setSelected(hasKey.get());
      builder.addRow(this.keyButton).addSubRow(this.keyField);
    }
    this.panel = builder.buildPanel();
  }

  public boolean apply() {
    // Only the selected choice's models change; with login selected, for example, the key and
    // hasKey models keep their previous values.
    if (this.loginButton.isSelected()) {
      uname.set(this.emailField.getText());
      pword.set(this.passwordField.getText());
      this.option.set(OptionSelectedState.LOGIN);
    } else if (this.keyButton.isSelected()) {
      // Choosing the key also records that a key is held; the other branches leave hasKey
      // untouched.
      this.hasKey.set(true);
      this.key.set(this.keyField.getText());
      this.option.set(OptionSelectedState.KEY);
    } else {
      this.option.set(OptionSelectedState.CREATE_ACCOUNT);
    }
    return true;
  }

  /**
   * Focus starts in the email field even when the key choice starts selected.
   */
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
    // The initial state covers all three choices; each listener below then handles only its own
    // part of the condition.
    nextButton.setEnabled(LoginButtonSelectedAndDataProvided() || this.createAccountButton.isSelected()
        || keyButtonSelectedAndKeyProvided());
    // Within a button group the deselected button's event fires first and the newly selected
    // button's event last, so the chosen button's listener sets the final state; create account
    // needs no field content.
    this.createAccountButton.addItemListener(new ItemListener() {
      public void itemStateChanged(final ItemEvent e) {
        nextButton.setEnabled(e.getStateChange() == ItemEvent.SELECTED);
      }
    });
    this.loginButton.addItemListener(new ItemListener() {
      public void itemStateChanged(final ItemEvent e) {
        nextButton.setEnabled(e.getStateChange() == ItemEvent.SELECTED && userNameAndPasswordExists());
      }
    });
    this.factory.addDocumentObserver(this.emailField.getDocument(), new WizardObserver() {
      public void update() {
        nextButton.setEnabled(LoginButtonSelectedAndDataProvided());
      }
    });
    this.factory.addDocumentObserver(this.passwordField.getDocument(), new WizardObserver() {
      public void update() {
        nextButton.setEnabled(LoginButtonSelectedAndDataProvided());
      }
    });
    this.keyButton.addItemListener(new ItemListener() {
      public void itemStateChanged(final ItemEvent e) {
        nextButton.setEnabled(keyButtonSelectedAndKeyProvided());
      }
    });
    this.factory.addDocumentObserver(this.keyField.getDocument(), new WizardObserver() {
      public void update() {
        nextButton.setEnabled(keyButtonSelectedAndKeyProvided());
      }
    });
  }

  private boolean keyButtonSelectedAndKeyProvided() {
    // The key counts once the field text reaches the minimum length defined by the key page;
    // shorter text keeps Next disabled.
    return this.keyButton.isSelected() && this.keyField.getText().length() >= FikPanelUI.MIN_FIK_LENGTH;
  }

  private boolean LoginButtonSelectedAndDataProvided() {
    return this.loginButton.isSelected() && userNameAndPasswordExists();
  }

  private boolean userNameAndPasswordExists() {
    final boolean usernameFieldExists = this.emailField.getText().length() > 0;
    // The password is measured by its document length rather than by reading its text.
    final boolean passwordFieldExists = this.passwordField.getDocument().getLength() > 0;
    return usernameFieldExists && passwordFieldExists;
  }
}
