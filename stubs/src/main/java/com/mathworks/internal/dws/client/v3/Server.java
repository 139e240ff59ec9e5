/* Replacement for the outside download web-service type Server. */
package com.mathworks.internal.dws.client.v3;

/**
 * A server to download from: transport and server are joined to prefix component paths.
 */
public final class Server {

    private final String transport;
    private final String server;

    Server(final String transport, final String server) {
        this.transport = transport;
        this.server = server;
    }

    public String getTransport() {
        return transport;
    }

    public String getServer() {
        return server;
    }
}
