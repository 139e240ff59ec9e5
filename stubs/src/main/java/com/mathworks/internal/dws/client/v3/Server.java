/* Replacement for the outside download web-service type Server. */
package com.mathworks.internal.dws.client.v3;

/**
 * A server to download from: transport and server are joined to prefix component paths.
 */
public final class Server {

    private String transport;
    private String server;

    public String getTransport() {
        return transport;
    }

    public String getServer() {
        return server;
    }
}
