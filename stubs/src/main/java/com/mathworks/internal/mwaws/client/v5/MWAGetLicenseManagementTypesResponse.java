/* Replacement for the outside activation web-service reply type MWAGetLicenseManagementTypesResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to a request for licence management types.
 */
public final class MWAGetLicenseManagementTypesResponse extends MWAResponse {

    MWAGetLicenseManagementTypesResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
