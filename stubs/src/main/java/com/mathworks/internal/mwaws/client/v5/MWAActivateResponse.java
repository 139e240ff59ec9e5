/* Replacement for the outside activation web-service reply type MWAActivateResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to an activation.
 */
public final class MWAActivateResponse extends MWAResponse {

    MWAActivateResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
