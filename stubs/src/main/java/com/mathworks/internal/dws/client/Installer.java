/* Replacement for the outside download web-service type Installer. */
package com.mathworks.internal.dws.client;

/**
 * An installer the service offers.
 */
public final class Installer {
}
