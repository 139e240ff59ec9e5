/* Replacement for the outside download web-service type SoftwareComponentInfo. */
package com.mathworks.internal.dws.client;

/**
 * A downloadable component.
 */
public final class SoftwareComponentInfo {
}
