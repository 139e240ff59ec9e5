/* Replacement for the outside download web-service type MWMessage. */
package com.mathworks.internal.dws.client;

/**
 * A message of a download-service reply.
 */
public final class MWMessage {
}
