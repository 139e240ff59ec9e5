/* Replacement for the outside download web-service type GetReleaseDataForProfileRequest. */
package com.mathworks.internal.dws.client;

/**
 * A request for the release data of a profile.
 */
public final class GetReleaseDataForProfileRequest {
}
