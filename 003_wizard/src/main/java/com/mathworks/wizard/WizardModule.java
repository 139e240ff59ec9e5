/*
 * Declares the bindings for the main wizard injector. The exception handler, executor manager and
 * exit handler are singletons, while the other bound types get a new instance per injection.
 * Provider methods choose platform- and mode-dependent objects from the injected Properties.
 * Objects backed by native code find their library root through getRootLibDir, which prefers the
 * library-directory property over the source path.
 */
package com.mathworks.wizard;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.mathworks.instutil.DefaultSecurityOverrideImpl;
import com.mathworks.instutil.DisplayProperties;
import com.mathworks.instutil.DisplayPropertiesImpl;
import com.mathworks.instutil.ExecutorServiceManager;
import com.mathworks.instutil.ExecutorServiceManagerImpl;
import com.mathworks.instutil.InstUtilPropertyKey;
import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.MacSecurityOverrideImpl;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.PlatformImpl;
import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.instutil.ProcessExecutorImpl;
import com.mathworks.instutil.ResourceLocaleFactory;
import com.mathworks.instutil.SecurityOverride;
import com.mathworks.wizard.worker.WorkerFactory;
import com.mathworks.wizard.worker.WorkerFactoryImpl;

import java.util.Properties;
import java.util.ResourceBundle;

final class WizardModule extends AbstractModule {
    
    @Override
    protected void configure() {
        // Singletons make the launcher and the rest of the wizard share one exception handler, one
        // executor manager and one exit handler.
        bind(ExceptionHandler.class).to(ExceptionHandlerImpl.class).in(Scopes.SINGLETON);
        bind(ExecutorServiceManager.class).to(ExecutorServiceManagerImpl.class).in(Scopes.SINGLETON);
        // Unscoped, so each injection point receives its own instance.
        bind(Platform.class).to(PlatformImpl.class);
        bind(ProcessExecutor.class).to(ProcessExecutorImpl.class);
        bind(ExitHandler.class).to(BlockingExitHandler.class).in(Scopes.SINGLETON);
        bind(WizardFactory.class).to(WizardFactoryImpl.class);
        bind(WorkerFactory.class).to(WorkerFactoryImpl.class);

        // Project dependencies.
        install(new WebServicesModule());
    }

    @Provides
    static ResourceRetriever provideResourceRetriever() {
        return new ResourceRetrieverImpl();
    }

    @Provides
    static SourcePathProvider provideSourcePathProvider(final Properties properties) {
        // Reads the ROOTDIR property on every call rather than once, and returns null when it is
        // unset.
        return new SourcePathProvider() {
            @Override public String getSourcePath() {
                return properties.getProperty(PropertyKey.ROOTDIR.get());
            }
        };
    }

    @Provides
    static DisplayProperties provideDisplayProperties(final SourcePathProvider sourcePathProvider, 
                                                      final Platform platform,
                                                      final Properties properties) throws JNIException {
        // A JNIException here surfaces from Guice as a provisioning failure for DisplayProperties.
        String libraryRoot = getRootLibDir(properties, sourcePathProvider);

        return new DisplayPropertiesImpl(platform.getNativeLibraryPath(libraryRoot));
    }

    @Provides
    static SecurityOverride provideSecurityOverride(final SourcePathProvider sourcePathProvider,
                                                    final Platform platform,
                                                    final Properties properties) throws JNIException {
        SecurityOverride securityOverride;
        // The native Mac override is used only for interactive runs on a Mac. Silent Mac runs and
        // every other platform get the default implementation, so no native library path is looked
        // up for them.
        if (platform.isMac()) {
            String mode = properties.getProperty(PropertyKey.MODE.get(), "interactive");
            if (mode.equalsIgnoreCase("silent")) {
                securityOverride = new DefaultSecurityOverrideImpl();
            } else {
                String libraryRoot = getRootLibDir(properties, sourcePathProvider);
                securityOverride = new MacSecurityOverrideImpl(platform.getNativeLibraryPath(libraryRoot));
            }
        } else {
            securityOverride = new DefaultSecurityOverrideImpl();
        }

        return securityOverride;
    }

    @Provides
    static ResourceBundle provideResourceBundle(final Platform platform) {
        String bundleName = "com.mathworks.wizard.resources.RES_Wizard";
        // The platform-specific locale factory decides which localized variant of the wizard
        // bundle is loaded.
        return ResourceLocaleFactory.createResourceLocale(platform).getBundle(bundleName);
    }

    @Provides
    static ExitStrategy provideExitStrategy(final Properties properties, final Platform platform) {
        ExitStrategy exitStrategy;

        // The system-exit strategy is chosen only on Mac or Linux with STANDALONE set to "true";
        // every other case gets the default strategy.
        if ((platform.isMac() || platform.isLinux())
                && Boolean.valueOf(properties.getProperty(PropertyKey.STANDALONE.get(), "false"))) {
            exitStrategy = new StandaloneExitStrategySystemExit();
        } else {
            exitStrategy = new ExitStrategyDefault();
        }

        return exitStrategy;
    }
    
    /**
     * LIBDIR wins over the source path (ROOTDIR). The result is null when neither property is set.
     */
    private static String getRootLibDir(final Properties properties, final SourcePathProvider sourcePathProvider) {
        String rootLibDir = properties.getProperty(InstUtilPropertyKey.LIBDIR.get());
        if (rootLibDir == null) {
            rootLibDir = sourcePathProvider.getSourcePath();
        }

        return rootLibDir;
    }

}
