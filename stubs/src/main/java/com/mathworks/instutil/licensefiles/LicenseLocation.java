/* Replacement for the outside installer-utility class LicenseLocation: where a licence file is kept. */
package com.mathworks.instutil.licensefiles;

/**
 * The place of a licence file.
 */
public final class LicenseLocation {
    private final String location;

    LicenseLocation(final String location) {
        this.location = location;
    }

    /**
     * The folder in which the licence file is kept.
     */
    public String getLicenseLocation() {
        return location;
    }
}
