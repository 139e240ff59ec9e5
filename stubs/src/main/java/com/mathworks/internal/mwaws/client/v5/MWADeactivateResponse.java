/* Replacement for the outside activation web-service reply type MWADeactivateResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to a deactivation.
 */
public final class MWADeactivateResponse extends MWAResponse {

    MWADeactivateResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
