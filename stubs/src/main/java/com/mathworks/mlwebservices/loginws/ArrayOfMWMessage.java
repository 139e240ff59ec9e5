/* Replacement for the outside login web-service message list. */
package com.mathworks.mlwebservices.loginws;

/**
 * The messages of a login reply.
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
