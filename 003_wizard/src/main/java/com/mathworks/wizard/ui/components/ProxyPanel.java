/*
 * Builds the proxy settings form: a top label, then rows for server and port, user, and password.
 * Each row pairs a label with a field, all made by the SwingComponentFactory, and the fields start
 * with the constructor's strings. One GridBagConstraints object is reused and changed between
 * adds, so each component takes whatever settings are current at its add call. The getters read
 * the fields back trimmed and resetProxyContainer overwrites them. A hierarchy listener makes the
 * server field take focus whenever its window gains focus.
 */
package com.mathworks.wizard.ui.components;

import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

final class ProxyPanel extends JPanel
        implements ProxyContainer
{
    private final JTextComponent serverTextField;
    private final JTextComponent portTextField;
    private final JTextComponent userTextField;
    private final JTextComponent passwordTextField;

    ProxyPanel(SwingComponentFactory componentFactory,
               String serverText,
               String portText,
               String userText,
               String passwordText)
    {
        // GridBagLayout copies the constraints on each add, which is what lets one changing
        // constraints object serve every component below.
        super(new GridBagLayout());
        final JComponent topLabel =
                componentFactory.createLabel(WizardResourceKeys.PROXY_TOP_LABEL.getString(),
                                             WizardComponentName.PROXY_TOP_LABEL);
        final JComponent serverLabel =
                componentFactory.createNonWrappingLabel(WizardResourceKeys.PROXY_SERVER_LABEL.getString(),
                                                        WizardComponentName.PROXY_SERVER_LABEL);
        serverTextField = componentFactory.createTextField(WizardComponentName.PROXY_SERVER_TEXT,
                                                           WizardResourceKeys.PROXY_SERVER_LABEL.getString());
        // Fields start with the values passed in, unchanged; only the getters trim.
        serverTextField.setText(serverText);
        final JComponent portLabel =
                componentFactory.createNonWrappingLabel(WizardResourceKeys.PROXY_PORT_LABEL.getString(),
                                                        WizardComponentName.PROXY_PORT_LABEL);
        portTextField = componentFactory.createPortNumberField(WizardComponentName.PROXY_PORT_TEXT,
                                                               WizardResourceKeys.PROXY_PORT_LABEL.getString());
        portTextField.setText(portText);
        final JComponent userLabel =
                componentFactory.createNonWrappingLabel(WizardResourceKeys.PROXY_USER_LABEL.getString(),
                                                        WizardComponentName.PROXY_USER_LABEL);
        userTextField = componentFactory.createTextField(WizardComponentName.PROXY_USER_TEXT,
                                                         WizardResourceKeys.PROXY_USER_LABEL.getString());
        userTextField.setText(userText);
        final JComponent passwordLabel =
                componentFactory.createNonWrappingLabel(WizardResourceKeys.PROXY_PASSWORD_LABEL.getString(),
                                                        WizardComponentName.PROXY_PASSWORD_LABEL);
        passwordTextField = componentFactory.createPasswordField(WizardComponentName.PROXY_PASSWORD_TEXT);
        passwordTextField.setText(passwordText);

        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.anchor = GridBagConstraints.WEST;
        // Row 0: the top label spans all four columns used by the rows below.
        labelConstraints.gridwidth = 4;
        labelConstraints.fill = GridBagConstraints.HORIZONTAL;
        labelConstraints.insets = new Insets(5, 5, 5, 5);
        super.add(topLabel, labelConstraints);

        labelConstraints.gridwidth = 1;
        // gridx stays RELATIVE, so row 1 fills left to right: server label, server field, port
        // label, port field.
        labelConstraints.gridy = 1;
        labelConstraints.fill = GridBagConstraints.NONE;
        super.add(serverLabel, labelConstraints);
        labelConstraints.fill = GridBagConstraints.HORIZONTAL;
        Insets insets = new Insets(2, 5, 2, 5);
        serverTextField.setMargin(insets);
        // Only the server field has extra weight in this row, so widening the panel stretches it
        // and leaves the port cells at their natural size.
        labelConstraints.weightx = 1.0d;
        super.add(serverTextField, labelConstraints);

        labelConstraints.fill = GridBagConstraints.NONE;
        labelConstraints.weightx = 0.0d;
        super.add(portLabel, labelConstraints);
        // GridBagLayout falls back to minimum sizes when space is short; pinning the minimum to
        // the preferred size keeps the port field from shrinking.
        portTextField.setMinimumSize(portTextField.getPreferredSize());
        super.add(portTextField, labelConstraints);

        // Row 2 keeps weightx 0 and fill NONE from the port cells for the label; the user field
        // then spans the remaining three columns.
        labelConstraints.gridy++;
        super.add(userLabel, labelConstraints);
        labelConstraints.fill = GridBagConstraints.HORIZONTAL;
        labelConstraints.gridwidth = 3;
        userTextField.setMargin(insets);
        super.add(userTextField, labelConstraints);

        labelConstraints.gridy++;
        labelConstraints.gridwidth = 1;
        // Row 3 mirrors row 2, except the label is stretched horizontally and the field gets
        // weightx 1.
        labelConstraints.fill = GridBagConstraints.HORIZONTAL;
        super.add(passwordLabel, labelConstraints);
        labelConstraints.weightx = 1.0d;
        labelConstraints.fill = GridBagConstraints.HORIZONTAL;
        labelConstraints.gridwidth = 3;
        passwordTextField.setMargin(insets);
        super.add(passwordTextField, labelConstraints);

        setInitialFocus(serverTextField);
    }

    private static void setInitialFocus(final Component c)
    {
        c.addHierarchyListener(new HierarchyListener()
        {
            @Override
            public void hierarchyChanged(HierarchyEvent e)
            {
                Component c = e.getComponent();
                // Acts only on the change that makes the field showing, since only then does it
                // have a window ancestor to attach to.
                if (c.isShowing() && (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0)
                {
                    Window toplevel = SwingUtilities.getWindowAncestor(c);
                    toplevel.addWindowFocusListener(new WindowAdapter()
                    {
                        @Override
                        public void windowGainedFocus(WindowEvent e)
                        {
                            // Each time the window gains focus the server field asks for focus, so
                            // it is the field focused on return, not whichever had focus before.
                            c.requestFocus();
                        }
                    });
                }
            }
        });
    }

    public String getServerData()
    {
        // Leading and trailing spaces are dropped, so " proxy " reads as "proxy" and a blank field
        // reads as an empty string.
        return serverTextField.getText().trim();
    }

    public String getPortData()
    {
        return portTextField.getText().trim();
    }

    public String getUserData()
    {
        return userTextField.getText().trim();
    }

    public String getPassword()
    {
        // Trimmed like the other fields, so spaces at either end of a password are lost.
        return passwordTextField.getText().trim();
    }

    public Component getComponent()
    {
        return this;
    }

    @Override
    public void resetProxyContainer(String serverText,
                                    String portNumberText,
                                    String userText,
                                    String passwordText)
    {
        // Replaces all four fields with the values as given, without trimming.
        serverTextField.setText(serverText);
        portTextField.setText(portNumberText);
        userTextField.setText(userText);
        passwordTextField.setText(passwordText);
    }
}
