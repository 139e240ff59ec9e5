/* Replacement for the outside activation web-service reply type MWAActivationPropertiesResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to a request for the properties an activation needs.
 */
public final class MWAActivationPropertiesResponse extends MWAResponse {

    MWAActivationPropertiesResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
