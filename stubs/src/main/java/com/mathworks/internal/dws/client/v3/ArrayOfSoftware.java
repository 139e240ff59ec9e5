/* Replacement for the outside download web-service software list. */
package com.mathworks.internal.dws.client.v3;

/**
 * The software of an update-check reply.
 */
public final class ArrayOfSoftware {

    private final Software[] software;

    ArrayOfSoftware(final Software[] software) {
        this.software = software;
    }

    public Software[] getSoftware() {
        return software;
    }
}
