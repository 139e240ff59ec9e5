/* Replacement for the outside web-proxy factory: makes the authenticator, the system proxy settings and
   the default proxy configuration. */
package com.mathworks.webproxy;

import com.mathworks.net.transport.MWTransportClientPropertiesFactory;

/**
 * Creates the proxy objects the web services use.
 */
public final class WebproxyFactory {

    private static volatile boolean useSystemProxiesEnabled = true;

    private WebproxyFactory() {
    }

    public static ProxyAuthenticator createProxyAuthenticator() {
        return new ProxyAuthenticator();
    }

    /**
     * @param nativeLibraryPath folder of the native libraries; not needed, as the settings are read
     *                          from the environment
     * @return the system proxy settings
     */
    public static SystemProxySettings createSystemProxySettings(final String nativeLibraryPath) {
        return new SystemProxySettings();
    }

    /**
     * Chooses whether configurations created after this call fall back to the system's proxy.
     */
    public static void setUseSystemProxiesEnabled(final boolean enabled) {
        useSystemProxiesEnabled = enabled;
    }

    /**
     * @return a configuration reading the shared "http" proxy settings, the same store the -proxy*
     *         values and the Advanced dialog write
     */
    public static ProxyConfiguration createDefaultProxyConfiguration(final SystemProxySettings systemProxySettings) {
        return new ProxyConfiguration(MWTransportClientPropertiesFactory.create("http"), systemProxySettings,
                useSystemProxiesEnabled);
    }
}
