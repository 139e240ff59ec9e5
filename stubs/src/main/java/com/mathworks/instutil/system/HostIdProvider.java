/* Replacement for the outside installer-utility interface HostIdProvider: the host id that licences are locked to. */
package com.mathworks.instutil.system;

/**
 * The host id of this machine.
 */
public interface HostIdProvider {
    /**
     * The host id that a licence for this machine is locked to.
     */
    String getLockingString();
}
