/* Replacement for the outside web-proxy class ProxyAuthenticator: installs a java.net.Authenticator
   that answers proxy challenges. */
package com.mathworks.webproxy;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Arrays;

/**
 * Answers proxy authentication challenges with the configured credentials first and, when those
 * are missing or refused, with what the user gives.
 */
public final class ProxyAuthenticator {

    ProxyAuthenticator() {
    }

    /**
     * Makes this the JVM-wide authenticator.
     *
     * @param configuration where the configured proxy credentials are read
     * @param ui asks the user when the configured credentials do not do
     */
    public void setAsDefault(final ProxyConfiguration configuration, final ProxyAuthenticationUI ui) {
        Authenticator.setDefault(new Authenticator() {
            private PasswordAuthentication lastTried;

            @Override
            protected synchronized PasswordAuthentication getPasswordAuthentication() {
                if (getRequestorType() != RequestorType.PROXY) {
                    return null;
                }
                final PasswordAuthentication configured = configuration.getCredentials();
                if (configured != null && !sameAs(configured, lastTried)) {
                    lastTried = configured;
                } else {
                    final PasswordAuthentication given = ui.promptForPasswordAuthentication(getRequestingHost(),
                            getRequestingPrompt(), lastTried);
                    if (given == null) {
                        return null;
                    }
                    lastTried = given;
                }
                return lastTried;
            }
        });
    }

    private static boolean sameAs(final PasswordAuthentication a, final PasswordAuthentication b) {
        return b != null && a.getUserName().equals(b.getUserName())
                && Arrays.equals(a.getPassword(), b.getPassword());
    }
}
