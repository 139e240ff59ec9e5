/* Replacement for the outside installer-utility class AbstractProxyAuthenticationUI: asks the user for the proxy server's user name and password. */
package com.mathworks.instutil.wizard;

import com.mathworks.instutil.InstallerUtilities;
import com.mathworks.webproxy.ProxyAuthenticationUI;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.net.PasswordAuthentication;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

/**
 * Builds the user name and password form; the subclass supplies labels and panel and shows the form.
 */
public abstract class AbstractProxyAuthenticationUI implements ProxyAuthenticationUI {
    private final TextComponentFactory factory;

    protected AbstractProxyAuthenticationUI(TextComponentFactory factory) {
        this.factory = factory;
    }

    /**
     * Shows {@code content} in a dialog titled {@code message}; true when the user accepts it.
     */
    protected abstract boolean showPanel(String message, Component content);

    protected abstract JComponent createLabelFromFactory(String text, ComponentName name);

    /**
     * Returns an empty panel with a GridBagLayout.
     */
    protected abstract JPanel createPanelFromFactory();

    /**
     * The form is built and shown on the event dispatch thread; null when the user cancels.
     */
    public PasswordAuthentication promptForPasswordAuthentication(final String host, String realm,
                                                                  final PasswordAuthentication current) {
        final PasswordAuthentication[] answer = new PasswordAuthentication[1];
        InstallerUtilities.doNowOnEDT(() -> answer[0] = prompt(host, current));
        return answer[0];
    }

    private PasswordAuthentication prompt(String host, PasswordAuthentication current) {
        ResourceBundle bundle = ResourceBundle.getBundle("com.mathworks.instutil.wizard.resources.RES_instutil_wizard");
        String userText = bundle.getString("proxy.auth.user");
        String passwordText = bundle.getString("proxy.auth.password");
        JTextComponent userField = factory.createTextField(Name.PROXY_AUTHENTICATION_USER_FIELD, userText);
        JTextComponent passwordField = factory.createPasswordField(Name.PROXY_AUTHENTICATION_PASSWORD_FIELD);
        if (current != null) {
            userField.setText(current.getUserName());
        }

        JPanel panel = createPanelFromFactory();
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 2;
        c.weightx = 1;
        panel.add(createLabelFromFactory(MessageFormat.format(bundle.getString("proxy.auth.message"), host),
                                         Name.PROXY_AUTHENTICATION_MESSAGE), c);
        c.gridwidth = 1;
        c.gridy = 1;
        c.weightx = 0;
        panel.add(createLabelFromFactory(userText, Name.PROXY_AUTHENTICATION_USER_LABEL), c);
        c.weightx = 1;
        panel.add(userField, c);
        c.gridy = 2;
        c.weightx = 0;
        panel.add(createLabelFromFactory(passwordText, Name.PROXY_AUTHENTICATION_PASSWORD_LABEL), c);
        c.weightx = 1;
        panel.add(passwordField, c);

        if (!showPanel(bundle.getString("proxy.auth.title"), panel)) {
            return null;
        }
        char[] password = passwordField instanceof JPasswordField
            ? ((JPasswordField) passwordField).getPassword()
            : passwordField.getText().toCharArray();
        return new PasswordAuthentication(userField.getText(), password);
    }

    private enum Name implements ComponentName {
        PROXY_AUTHENTICATION_MESSAGE,
        PROXY_AUTHENTICATION_USER_LABEL,
        PROXY_AUTHENTICATION_USER_FIELD,
        PROXY_AUTHENTICATION_PASSWORD_LABEL,
        PROXY_AUTHENTICATION_PASSWORD_FIELD
    }
}
