package com.mathworks.installwizard.command;

/**
 * Default implementation that allows the application to proceed without security checks.
 */
public final class RequirementsDefault implements InstallerRequirements
{
    public boolean userIsAdmin()
    {
        // The user account is not checked, so this will always be true.
        return true;
    }

    /**
     * No process check is done, so installation is never blocked by a running program.
     */
    public boolean anyMatlabRunning()
    {
        return false;
    }
    public boolean isRunningInEmulationModeWhenNativeVersionAvailable()
    {
        return false;
    }
}
