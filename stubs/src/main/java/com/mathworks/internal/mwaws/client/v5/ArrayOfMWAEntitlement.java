/* Replacement for the outside activation web-service entitlement list. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * The entitlements of a look-up reply.
 */
public final class ArrayOfMWAEntitlement {

    private final MWAEntitlement[] entitlement;

    ArrayOfMWAEntitlement(final MWAEntitlement[] entitlement) {
        this.entitlement = entitlement;
    }

    public MWAEntitlement[] getEntitlement() {
        return entitlement;
    }
}
