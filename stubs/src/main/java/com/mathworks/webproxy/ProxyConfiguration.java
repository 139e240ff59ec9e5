/* Replacement for the outside web-proxy class ProxyConfiguration: the proxy to use, read live from the
   shared proxy settings (-proxy* values and the Advanced dialog), else from the system. */
package com.mathworks.webproxy;

import com.mathworks.net.transport.MWTransportClientProperties;

import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;

/**
 * The proxy for the web services. The settings are read on every call, so edits made after start-up
 * apply to the next connection.
 */
public final class ProxyConfiguration {

    private static final int DEFAULT_PORT = 80;

    private final MWTransportClientProperties settings;
    private final SystemProxySettings systemProxySettings;
    private final boolean useSystemProxies;

    ProxyConfiguration(final MWTransportClientProperties settings, final SystemProxySettings systemProxySettings,
                       final boolean useSystemProxies) {
        this.settings = settings;
        this.systemProxySettings = systemProxySettings;
        this.useSystemProxies = useSystemProxies;
    }

    /**
     * @param url the address to reach
     * @return the configured proxy; without one, the system's proxy if enabled; else {@link Proxy#NO_PROXY}
     */
    public Proxy getProxy(final String url) {
        final String host = settings.getProxyHost();
        if (host != null && !host.trim().isEmpty()) {
            return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host.trim(), getPort()));
        }
        if (useSystemProxies && systemProxySettings != null) {
            return systemProxySettings.getProxy(url);
        }
        return Proxy.NO_PROXY;
    }

    /**
     * @return the configured proxy user and password, or null when no user is set
     */
    public PasswordAuthentication getCredentials() {
        final String user = settings.getProxyUser();
        if (user == null || user.isEmpty()) {
            return null;
        }
        final String password = settings.getProxyPassword();
        return new PasswordAuthentication(user, password == null ? new char[0] : password.toCharArray());
    }

    private int getPort() {
        try {
            final int port = Integer.parseInt(settings.getProxyPort().trim());
            return port >= 0 && port <= 65535 ? port : DEFAULT_PORT;
        } catch (NumberFormatException | NullPointerException e) {
            return DEFAULT_PORT;
        }
    }
}
