package com.mathworks.installwizard.command;

/**
 * Interface for specifying the requirements for the installer
 */
public interface InstallerRequirements
{
    /**
     * Check if the currently logged in user has super-user privileges
     *
     * @return boolean result
     */
    boolean userIsAdmin();

    /**
     * Check if any MATLAB process is running, in which case files may be in use and the
     * installation can't run safely. Returns false on UNIX.
     * <p/>
     *
     * @return boolean result
     */
    boolean anyMatlabRunning();


    /**
     * Check if the running Windows OS is in emulation mode while a native version
     * of the installer is available
     * <p/>
     */
    boolean isRunningInEmulationModeWhenNativeVersionAvailable();

}
