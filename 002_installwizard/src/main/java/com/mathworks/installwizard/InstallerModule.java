/*
 * Guice module that supplies the named client string and controlling-product list consumed by
 * InstallWizardModule, plus a HostIdProvider built over the native library directory.
 */
package com.mathworks.installwizard;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.name.Names;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.InstUtilPropertyKey;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.instutil.system.HostIdProviderImpl;
import com.mathworks.mlwebservices.ControllingProductProvider;
import com.mathworks.wizard.SourcePathProvider;

import java.util.Properties;

public final class InstallerModule extends AbstractModule {
    @Override
    protected void configure() {
        // Computed once, while the module is being configured, from the release string formatted
        // into the client-string resource.
        bind(String.class).annotatedWith(Names.named(InstallWizardModule.CLIENT_STRING)).toInstance(ResourceKeys.CLIENT_STRING.getString(InstutilResourceKeys.RELEASE.getString()));
        // Controlling products are fetched with a new empty Properties object, not the injected
        // one, and bound as a fixed array.
        bind(String[].class).annotatedWith(Names.named(InstallWizardModule.CONTROLLING_PRODUCTS)).toInstance(new ControllingProductProvider().getControllingProducts(new Properties()).getItem());
    }

    @Provides
    static HostIdProvider provideIpConfig(SourcePathProvider sourcePathProvider, Platform platform,
                                          Properties properties) throws JNIException {
        // Same resolution as InstallWizardModule.getLibDirectory: a LIBDIR property wins over the
        // source path before the native library path is derived.
        final String libDir = properties.getProperty(InstUtilPropertyKey.LIBDIR.get());
        final String libDirectory = libDir == null ? sourcePathProvider.getSourcePath() : libDir;
        return new HostIdProviderImpl(platform.getNativeLibraryPath(libDirectory));
    }
}
