/* Replacement for the outside download web-service type EntitledProduct. */
package com.mathworks.internal.dws.client;

/**
 * A product the user is entitled to.
 */
public final class EntitledProduct {
}
