/* Part of the replacement of the outside activation web-service types: what every reply holds. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * A reply: result 0 for success, else a failing result; plus the messages to show.
 */
abstract class MWAResponse {

    private final int result;
    private final ArrayOfMWMessage messages;

    MWAResponse(final int result, final MWMessage... messages) {
        this.result = result;
        this.messages = new ArrayOfMWMessage(messages);
    }

    public int getResult() {
        return result;
    }

    public ArrayOfMWMessage getMessages() {
        return messages;
    }
}
