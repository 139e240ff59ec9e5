package com.mathworks.installwizard.command;

/**
 * Default interface for a version availability check.
 *
 */
public interface VersionAvailability {

    /**
     * Does the 64-bit version of this product exist?
     *
     * @return true if the installer will install the 64-bit version of this product.
     */
    boolean is64BitVersionAvailable();
}
