/* Replacement for the outside installer-engine Guice module: binds the engine the installer and uninstaller use. */
package com.mathworks.install;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.licensefiles.LicenseLocationFactory;

/**
 * Binds the engine: the installer builder, the installation record, file operations, the default
 * folder, the service factory, licence locations and configuration persistence. The configuration
 * is bound only when given; the uninstaller binds its own.
 */
public final class InstallModule extends AbstractModule {
    private final InstallConfiguration configuration;

    public InstallModule() {
        this(null);
    }

    public InstallModule(final InstallConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    protected void configure() {
        bind(InstallerBuilder.class).to(InstallerBuilderImpl.class).in(Scopes.SINGLETON);
        bind(InstalledProductData.class).to(InstalledProductDataImpl.class).in(Scopes.SINGLETON);
        bind(InstallConfigurationPersistence.class).to(InstallConfigurationPersistenceImpl.class);
        bind(DefaultDirectoryProvider.class).to(DefaultDirectoryProviderImpl.class);
        bind(IO.class);
        bind(ServiceFactory.class);
        bind(LicenseLocationFactory.class);
        if (configuration != null) {
            bind(InstallConfiguration.class).toInstance(configuration);
        }
    }
}
