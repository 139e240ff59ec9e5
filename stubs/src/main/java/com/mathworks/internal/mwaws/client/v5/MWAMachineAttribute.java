/* Replacement for the outside activation web-service type MWAMachineAttribute (a machine property sent
   with activation requests). */
package com.mathworks.internal.mwaws.client.v5;

/**
 * A property of the machine to activate.
 */
public final class MWAMachineAttribute {
}
