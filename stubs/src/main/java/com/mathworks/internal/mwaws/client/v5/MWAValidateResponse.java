/* Replacement for the outside activation web-service reply type MWAValidateResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to a validation of an activation.
 */
public final class MWAValidateResponse extends MWAResponse {

    MWAValidateResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
