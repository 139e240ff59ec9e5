/* Stand-in for the native host-id library: the host id is this machine's MAC address(es), read with java.net.NetworkInterface. */
package com.mathworks.instutil.system;

import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.Machine;
import com.mathworks.instutil.MachineInfo;

/**
 * Stand-in for the native host-id library: the host id is the Ethernet (MAC) addresses of this
 * machine, twelve hex digits each, separated by spaces.
 */
public final class HostIdProviderImpl implements HostIdProvider {
    private final Machine machine;

    /**
     * @param nativeLibraryPath folder of the native libraries (none is loaded)
     */
    public HostIdProviderImpl(final String nativeLibraryPath) throws JNIException {
        machine = new MachineInfo(nativeLibraryPath);
    }

    @Override
    public String getLockingString() {
        return machine.getEthernetAddress().replace("\"", "");
    }
}
