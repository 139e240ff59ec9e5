/* Stand-in for the native machine-information library: addresses come from java.net.NetworkInterface, users from the home folders. */
package com.mathworks.instutil;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

/**
 * Stand-in for the native machine-information library. Addresses are read with
 * {@link NetworkInterface}; a user is known when it is the current user or has a home folder next
 * to the current user's.
 */
public final class MachineInfo implements Machine {
    /**
     * @param libDir folder of the native libraries (none is loaded)
     */
    public MachineInfo(final String libDir) throws JNIException {
    }

    @Override
    public String getEthernetAddress() {
        final StringBuilder addresses = new StringBuilder();
        for (final NetworkInterface networkInterface : getInterfaces()) {
            final byte[] mac = getHardwareAddress(networkInterface);
            if (mac == null || mac.length != 6 || isAllZero(mac)) {
                continue;
            }
            final String quoted = '"' + toHex(mac) + '"';
            if (addresses.indexOf(quoted) < 0) {
                addresses.append(addresses.length() > 0 ? " " : "").append(quoted);
            }
        }
        return addresses.toString();
    }

    @Override
    public String getIpAddress() {
        for (final NetworkInterface networkInterface : getInterfaces()) {
            for (final InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    @Override
    public boolean isValidUser(final String userName) {
        if (userName == null || userName.trim().isEmpty()) {
            return false;
        }
        if (userName.equals(System.getProperty("user.name"))) {
            return true;
        }
        final File homeParent = new File(System.getProperty("user.home", "")).getParentFile();
        return homeParent != null && new File(homeParent, userName).isDirectory();
    }

    /**
     * The network interfaces in index order, so the addresses come in a stable order.
     */
    private static List<NetworkInterface> getInterfaces() {
        final List<NetworkInterface> interfaces = new ArrayList<>();
        try {
            final Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            if (all != null) {
                interfaces.addAll(Collections.list(all));
            }
        } catch (SocketException e) {
            return interfaces;
        }
        interfaces.sort(Comparator.comparingInt(NetworkInterface::getIndex));
        return interfaces;
    }

    private static byte[] getHardwareAddress(final NetworkInterface networkInterface) {
        try {
            return networkInterface.getHardwareAddress();
        } catch (SocketException e) {
            return null;
        }
    }

    private static boolean isAllZero(final byte[] bytes) {
        for (final byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    private static String toHex(final byte[] bytes) {
        final StringBuilder hex = new StringBuilder();
        for (final byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
