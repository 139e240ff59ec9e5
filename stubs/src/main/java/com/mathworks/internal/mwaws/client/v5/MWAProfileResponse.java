/* Replacement for the outside activation web-service reply type MWAProfileResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to a request to create a profile for another person.
 */
public final class MWAProfileResponse extends MWAResponse {

    MWAProfileResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
