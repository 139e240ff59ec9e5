/* Replacement for the outside activation web-service message list. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * The messages of a reply.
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
