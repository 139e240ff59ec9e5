/* Replacement for the outside download web-service error list. */
package com.mathworks.internal.dws.client.v3;

/**
 * The errors of a download look-up reply.
 */
public final class ArrayOfError {

    private final Error[] error;

    ArrayOfError(final Error[] error) {
        this.error = error;
    }

    public Error[] getError() {
        return error;
    }
}
