/* Replacement for the outside download web-service type GetInstallerRequest. */
package com.mathworks.internal.dws.client;

/**
 * A request for installers.
 */
public final class GetInstallerRequest {
}
