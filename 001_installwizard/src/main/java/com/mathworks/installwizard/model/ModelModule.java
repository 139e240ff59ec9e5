/*
 * Guice module that binds the install model's factory interfaces to their implementations and
 * picks the install-folder model factory by platform.
 */
package com.mathworks.installwizard.model;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mathworks.install.DefaultDirectoryProvider;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.instutil.Platform;

public final class ModelModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        bind(InstallFileSystemFactory.class).to(InstallFileSystemFactoryImpl.class);
        bind(InstallModelFactory.class).to(InstallModelFactoryImpl.class);
        bind(InstallTaskFactory.class).to(InstallTaskFactoryImpl.class);
    }

    @Provides
    static InstallFolderModelFactory provideInstallFolderModelFactory(final Platform platform,
            final InstallConfiguration installConfig, final DefaultDirectoryProvider defaultDirectoryProvider)
    {
        // Mac gets a factory whose displayed folder model shows the parent folder; every other
        // platform gets the default factory.
        return platform.isMac() ?
                new MacInstallFolderModelFactory(installConfig, defaultDirectoryProvider) :
                new DefaultInstallFolderModelFactory(installConfig, defaultDirectoryProvider);
    }
}
