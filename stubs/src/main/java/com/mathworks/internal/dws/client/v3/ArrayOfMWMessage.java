/* Replacement for the outside download web-service message list. */
package com.mathworks.internal.dws.client.v3;

/**
 * The messages of an update-check reply.
 */
public final class ArrayOfMWMessage {

    private final MWMessage[] message;

    ArrayOfMWMessage(final MWMessage[] message) {
        this.message = message;
    }

    public MWMessage[] getMessage() {
        return message;
    }
}
