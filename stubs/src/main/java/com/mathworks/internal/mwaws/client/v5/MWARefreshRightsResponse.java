/* Replacement for the outside activation web-service reply type MWARefreshRightsResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to a refresh of activation rights.
 */
public final class MWARefreshRightsResponse extends MWAResponse {

    MWARefreshRightsResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
