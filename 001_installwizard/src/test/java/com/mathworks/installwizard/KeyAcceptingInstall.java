package com.mathworks.installwizard;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallConfigurationPersistence;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.InstallerBuilderImpl;
import com.mathworks.install.InvalidFikException;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.Platform;

/**
 * Test support: the engine's installer builder, except that {@link #validateFik} accepts the one
 * key the test made itself and returns it; every other key goes to the engine's own check, which
 * refuses it. Give {@link #module} to a launcher's {@code run} to start the program behind the
 * key.
 */
public final class KeyAcceptingInstall extends InstallerBuilderImpl {
    private final ValidatedFik key;

    private KeyAcceptingInstall(final Platform platform, final IO io, final ServiceFactory serviceFactory,
                                final InstallConfigurationPersistence persistence,
                                final Provider<InstallConfiguration> configuration, final ValidatedFik key) {
        super(platform, io, serviceFactory, persistence, configuration);
        this.key = key;
    }

    @Override
    public ValidatedFik validateFik(final String entered) throws InvalidFikException {
        return key.get().equals(entered) ? key : super.validateFik(entered);
    }

    /**
     * A module overriding the engine's builder with one that accepts the given key, e.g.
     * {@code module(new ValidatedFik("test-key", false, 1, 200))}.
     */
    public static Module module(final ValidatedFik key) {
        return new AbstractModule() {
            @Provides
            @Singleton
            InstallerBuilder builder(final Platform platform, final IO io, final ServiceFactory serviceFactory,
                                     final InstallConfigurationPersistence persistence,
                                     final Provider<InstallConfiguration> configuration) {
                return new KeyAcceptingInstall(platform, io, serviceFactory, persistence, configuration, key);
            }
        };
    }
}
