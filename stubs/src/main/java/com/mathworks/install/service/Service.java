/* Stand-in for an outside installer-engine Windows service: no service exists on this platform. */
package com.mathworks.install.service;

import java.io.File;

/**
 * A Windows service an installation may install or replace. This engine manages no services, so
 * a service never exists.
 */
public final class Service {
    private final String displayName;

    Service(final String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The folder the service's program would have in the installation folder.
     */
    public File getLocation(final File root) {
        return new File(root, "etc");
    }

    /**
     * Whether the service is installed for the installation folder; always false here.
     *
     * @throws ServiceFoundInDifferentLocationException when it runs from another folder
     */
    public boolean exists(final File root) throws ServiceException {
        return false;
    }
}
