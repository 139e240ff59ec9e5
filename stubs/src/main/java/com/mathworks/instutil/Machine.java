/* Replacement for the outside installer-utility interface Machine: network addresses and users of this machine. */
package com.mathworks.instutil;

/**
 * Facts about this machine used to check licence files and licence-manager settings.
 */
public interface Machine {
    /**
     * The Ethernet (MAC) addresses as twelve lower-case hex digits each, every one in double
     * quotes, separated by single spaces, e.g. {@code "0a1b2c3d4e5f" "0a1b2c3d4e60"}; empty when
     * there is none.
     */
    String getEthernetAddress();

    /**
     * The IP address of this machine, e.g. "192.168.1.5".
     */
    String getIpAddress();

    /**
     * True when a user account of that name exists on this machine.
     */
    boolean isValidUser(String userName);
}
