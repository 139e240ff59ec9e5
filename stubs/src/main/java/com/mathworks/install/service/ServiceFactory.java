/* Stand-in for the outside installer-engine service factory: creates the Windows service stand-ins. */
package com.mathworks.install.service;

/**
 * Creates the services an install configuration names.
 */
public final class ServiceFactory {
    public ServiceFactory() {
    }

    public Service createLicenseManagerService() {
        return new Service("License Manager");
    }

    public Service createNamedService(final String name) {
        return new Service(name);
    }
}
