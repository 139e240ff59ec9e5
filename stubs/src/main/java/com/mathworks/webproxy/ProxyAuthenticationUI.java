/* Replacement for the outside web-proxy interface ProxyAuthenticationUI: asks the user for proxy credentials. */
package com.mathworks.webproxy;

import java.net.PasswordAuthentication;

/**
 * Asks the user for the user name and password of an authenticating proxy.
 */
public interface ProxyAuthenticationUI {

    /**
     * @param host the proxy host asking for credentials
     * @param realm the realm or prompt the proxy sent
     * @param current the credentials tried so far, or null
     * @return the credentials to try, or null to give up
     */
    PasswordAuthentication promptForPasswordAuthentication(String host, String realm, PasswordAuthentication current);
}
