/* Replacement for the outside download web-service type GetComponentsRequest. */
package com.mathworks.internal.dws.client;

/**
 * A request for components.
 */
public final class GetComponentsRequest {
}
