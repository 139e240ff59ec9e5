/* Replacement for the outside web-proxy class SystemProxySettings: the system's proxy, read from the
   standard proxy environment variables in place of the native look-up. */
package com.mathworks.webproxy;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.Locale;

/**
 * The proxy the system names for a URL: {@code <scheme>_proxy} (lower or upper case), unless the host
 * is listed in {@code no_proxy}.
 */
public final class SystemProxySettings {

    SystemProxySettings() {
    }

    /**
     * @param url the address to reach
     * @return the system's HTTP proxy for it, or {@link Proxy#NO_PROXY}
     */
    public Proxy getProxy(final String url) {
        try {
            final URI target = URI.create(url);
            final String scheme = target.getScheme() == null ? "http" : target.getScheme().toLowerCase(Locale.ROOT);
            final String setting = getVariable(scheme + "_proxy");
            if (setting == null || setting.isBlank() || isExcluded(target.getHost())) {
                return Proxy.NO_PROXY;
            }
            final URI proxy = URI.create(setting.contains("://") ? setting.trim() : "http://" + setting.trim());
            if (proxy.getHost() == null) {
                return Proxy.NO_PROXY;
            }
            final int port = proxy.getPort() < 0 ? 80 : proxy.getPort();
            return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxy.getHost(), port));
        } catch (IllegalArgumentException e) {
            return Proxy.NO_PROXY;
        }
    }

    private static boolean isExcluded(final String host) {
        final String exclusions = getVariable("no_proxy");
        if (host == null || exclusions == null) {
            return false;
        }
        for (String entry : exclusions.split(",")) {
            final String suffix = entry.trim().toLowerCase(Locale.ROOT);
            if (suffix.equals("*") || (!suffix.isEmpty() && host.toLowerCase(Locale.ROOT).endsWith(suffix))) {
                return true;
            }
        }
        return false;
    }

    private static String getVariable(final String name) {
        final String value = System.getenv(name);
        return value != null ? value : System.getenv(name.toUpperCase(Locale.ROOT));
    }
}
