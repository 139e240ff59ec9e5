/* Replacement for the outside login web-service reply type. */
package com.mathworks.mlwebservices.loginws;

/**
 * Reply to a login: result 0 and a token, or a failing result with messages.
 */
public final class LoginReturn {

    private final int result;
    private final String token;
    private final ArrayOfMWMessage messages;

    LoginReturn(final int result, final String token, final MWMessage... messages) {
        this.result = result;
        this.token = token;
        this.messages = new ArrayOfMWMessage(messages);
    }

    public int getResult() {
        return result;
    }

    public ArrayOfMWMessage getMessages() {
        return messages;
    }

    public String getToken() {
        return token;
    }
}
