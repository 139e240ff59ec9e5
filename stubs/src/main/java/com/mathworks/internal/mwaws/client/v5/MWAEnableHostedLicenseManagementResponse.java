/* Replacement for the outside activation web-service reply type MWAEnableHostedLicenseManagementResponse. */
package com.mathworks.internal.mwaws.client.v5;

/**
 * Reply to a request to enable hosted licence management.
 */
public final class MWAEnableHostedLicenseManagementResponse extends MWAResponse {

    MWAEnableHostedLicenseManagementResponse(final int result, final MWMessage... messages) {
        super(result, messages);
    }
}
