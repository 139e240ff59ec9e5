/* Replacement for the outside activation web-service reply to an entitlement look-up. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to an entitlement look-up.
 */
public final class MWAGetEntitlementsResponse extends MWAResponse {

    private final ArrayOfMWAEntitlement entitlements;

    MWAGetEntitlementsResponse(final MWAEntitlement[] entitlements, final int result, final MWMessage... messages) {
        super(result, messages);
        this.entitlements = new ArrayOfMWAEntitlement(entitlements);
    }

    public ArrayOfMWAEntitlement getEntitlements() {
        return entitlements;
    }
}
