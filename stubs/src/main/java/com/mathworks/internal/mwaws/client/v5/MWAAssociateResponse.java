/* Replacement for the outside activation web-service reply type MWAAssociateResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to a request to associate a user with an entitlement.
 */
public final class MWAAssociateResponse extends MWAResponse {

    MWAAssociateResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
