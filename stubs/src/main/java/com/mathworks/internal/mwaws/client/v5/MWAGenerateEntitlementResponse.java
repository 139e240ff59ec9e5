/* Replacement for the outside activation web-service reply type MWAGenerateEntitlementResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to a request to generate an entitlement.
 */
public final class MWAGenerateEntitlementResponse extends MWAResponse {

    MWAGenerateEntitlementResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
