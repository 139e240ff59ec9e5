/* Replacement for the outside download web-service type MWMessage. */
package com.mathworks.internal.dws.client.v3;

/**
 * A message of an update-check reply.
 */
public final class MWMessage {

    private int code;
    private String description;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
