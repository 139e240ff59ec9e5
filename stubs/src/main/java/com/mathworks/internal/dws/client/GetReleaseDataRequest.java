/* Replacement for the outside download web-service type GetReleaseDataRequest. */
package com.mathworks.internal.dws.client;

/**
 * A request for release data.
 */
public final class GetReleaseDataRequest {
}
