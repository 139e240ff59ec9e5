/* Replacement for the outside activation web-service reply type MWACanActivateResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to an activation check.
 */
public final class MWACanActivateResponse extends MWAResponse {

    MWACanActivateResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
