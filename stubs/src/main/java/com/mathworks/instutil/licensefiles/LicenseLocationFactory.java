/* Replacement for the outside installer-utility class LicenseLocationFactory: where licence files go in an installation. */
package com.mathworks.instutil.licensefiles;

import java.io.File;

/**
 * Places of licence files in an installation.
 */
public final class LicenseLocationFactory {
    private static final String LICENSE_SERVER_FOLDER = "etc";

    public LicenseLocationFactory() {
    }

    /**
     * The licence file of a network licence server is kept in the "etc" folder of the
     * installation, e.g. {@code <installation>/etc}.
     */
    public LicenseLocation getNetworkServerLicenseLocation(final String installationFolder) {
        return new LicenseLocation(new File(installationFolder, LICENSE_SERVER_FOLDER).getPath());
    }
}
