/* Replacement for the outside activation web-service reply type MWAGetPeopleResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to a request for the people of an entitlement.
 */
public final class MWAGetPeopleResponse extends MWAResponse {

    MWAGetPeopleResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
