/*
 * Reads and resets proxy server, port, user and password strings, and exposes the component that
 * holds them.
 */
package com.mathworks.wizard.ui.components;

import java.awt.Component;

public interface ProxyContainer
{
    String getServerData();
    String getPortData();
    String getUserData();
    String getPassword();
    Component getComponent();
    void resetProxyContainer(String serverText,
                             String portNumberText,
                             String userText,
                             String passwordText);
}
