package com.mathworks.installwizard.command;

/**
 * Windows requirements backed by native methods, which need the native library to be loaded before
 * they are called.
 */
public final class RequirementsWindows implements InstallerRequirements
{
    private final VersionAvailability versionAvailability;

    /**
     * @param versionAvailability The helper class which has found out whether the 64-bit
     *                            version of the installer is available.
     */
    public RequirementsWindows(final VersionAvailability versionAvailability)
    {
        this.versionAvailability = versionAvailability;
    }

    public final boolean userIsAdmin()
    {
        // Native check; the native call returns 0 for an administrator
        return RunningAsAdministrator() == 0;
    }

    public final boolean isRunningInEmulationModeWhenNativeVersionAvailable()
    {
        // isRunningInWindowsEmulationMode is checked first, so the 64-bit availability check only
        // runs when emulation is detected.
        return isRunningInWindowsEmulationMode() && versionAvailability.is64BitVersionAvailable();
    }

    /**
     * Implemented natively; there is no Java fallback.
     */
    public final native boolean anyMatlabRunning();
    private native boolean isRunningInWindowsEmulationMode();
    private native static int RunningAsAdministrator();
}
