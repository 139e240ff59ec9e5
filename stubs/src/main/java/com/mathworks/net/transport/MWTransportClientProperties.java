/* Replacement for the outside network-library interface MWTransportClientProperties: the proxy settings for connections. */
package com.mathworks.net.transport;

/**
 * Proxy settings; each value is a string, empty when not set.
 */
public interface MWTransportClientProperties {
    String getProxyHost();

    void setProxyHost(String host);

    String getProxyPort();

    void setProxyPort(String port);

    String getProxyUser();

    void setProxyUser(String user);

    String getProxyPassword();

    void setProxyPassword(String password);
}
