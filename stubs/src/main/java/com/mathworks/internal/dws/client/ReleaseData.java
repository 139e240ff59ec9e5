/* Replacement for the outside download web-service type ReleaseData. */
package com.mathworks.internal.dws.client;

/**
 * The data of a release.
 */
public final class ReleaseData {
}
