package com.mathworks.installwizard.command;

/**
 * Default version availability. Always returns true.
 * 
 */
public final class VersionAvailabilityDefault implements VersionAvailability {

    @Override
    public boolean is64BitVersionAvailable() {
        // No platform limits are checked here.
        return true;
    }
}
