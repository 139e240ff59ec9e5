/* Replacement for the outside network-library class MWTransportClientPropertiesFactory: in-memory proxy settings per protocol. */
package com.mathworks.net.transport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the proxy settings of a protocol. They are kept in memory, one store per protocol, so
 * every caller asking for the same protocol reads and changes the same settings.
 */
public final class MWTransportClientPropertiesFactory {
    private static final Map<String, MWTransportClientProperties> STORES = new ConcurrentHashMap<>();

    private MWTransportClientPropertiesFactory() {
    }

    /**
     * @param protocol e.g. "http"
     */
    public static MWTransportClientProperties create(final String protocol) {
        return STORES.computeIfAbsent(protocol, p -> new Store());
    }

    /**
     * Settings held in fields, all empty at first.
     */
    private static final class Store implements MWTransportClientProperties {
        private volatile String host = "";
        private volatile String port = "";
        private volatile String user = "";
        private volatile String password = "";

        @Override
        public String getProxyHost() {
            return host;
        }

        @Override
        public void setProxyHost(final String host) {
            this.host = host;
        }

        @Override
        public String getProxyPort() {
            return port;
        }

        @Override
        public void setProxyPort(final String port) {
            this.port = port;
        }

        @Override
        public String getProxyUser() {
            return user;
        }

        @Override
        public void setProxyUser(final String user) {
            this.user = user;
        }

        @Override
        public String getProxyPassword() {
            return password;
        }

        @Override
        public void setProxyPassword(final String password) {
            this.password = password;
        }
    }
}
