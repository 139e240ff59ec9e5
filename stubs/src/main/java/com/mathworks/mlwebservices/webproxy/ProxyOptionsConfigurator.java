/* Replacement for the outside web-service helper ProxyOptionsConfigurator: records in a service
   client's options the proxy to use for its endpoint. */
package com.mathworks.mlwebservices.webproxy;

import com.mathworks.webproxy.ProxyConfiguration;

import java.net.Proxy;

import org.apache.axis2.client.Options;

/**
 * Puts the proxy chosen for the endpoint into the client options (property {@code PROXY}); a
 * direct connection leaves the options unchanged.
 */
public final class ProxyOptionsConfigurator {

    private static final String PROXY_PROPERTY = "PROXY";

    private final ProxyConfiguration proxyConfiguration;
    private final String endpointURL;

    public ProxyOptionsConfigurator(final ProxyConfiguration proxyConfiguration, final String endpointURL) {
        this.proxyConfiguration = proxyConfiguration;
        this.endpointURL = endpointURL;
    }

    public void configureOptions(final Options options) {
        final Proxy proxy = proxyConfiguration.getProxy(endpointURL);
        if (proxy.type() != Proxy.Type.DIRECT) {
            options.setProperty(PROXY_PROPERTY, proxy);
        }
    }
}
