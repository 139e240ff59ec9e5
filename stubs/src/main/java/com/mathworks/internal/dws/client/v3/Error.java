/* Replacement for the outside download web-service type Error. */
package com.mathworks.internal.dws.client.v3;

/**
 * An error of a download look-up reply.
 */
public final class Error {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
