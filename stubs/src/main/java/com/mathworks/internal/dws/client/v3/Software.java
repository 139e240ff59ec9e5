/* Replacement for the outside download web-service type Software (an available update). */
package com.mathworks.internal.dws.client.v3;

/**
 * An available update.
 */
public final class Software {
}
