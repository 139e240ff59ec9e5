/*
 * Guice module that wires the install wizard's platform-specific services. Its main provider
 * builds the install command step factory, choosing the Windows, Mac or Linux variant from the
 * Platform and wrapping it in the Bat variant when the "bat" property is true. The same property
 * also drives the requirements provider, so the factory and the InstallerRequirements it receives
 * agree on bat mode. Other providers resolve the native library directory, the Machine loaded from
 * it, the architecture string and a hyperlink provider. The DDUX settings client is bound to a
 * nested stub whose methods return null.
 */
package com.mathworks.installwizard;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.name.Named;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.InstallerRequirements;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.install_task.command.RequirementsDefault;
import com.mathworks.install_task.command.RequirementsUnix;
import com.mathworks.install_task.command.RequirementsWindows;
import com.mathworks.installwizard.command.AbstractCommandStepFactory;
import com.mathworks.installwizard.command.DependencyChecker;
import com.mathworks.installwizard.command.DependencyCheckerImpl;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.command.InstallCommandStepFactoryBat;
import com.mathworks.installwizard.command.InstallCommandStepFactoryLinux;
import com.mathworks.installwizard.command.InstallCommandStepFactoryMac;
import com.mathworks.installwizard.command.InstallCommandStepFactoryWindows;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.ExecutorServiceManager;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.InstUtilPropertyKey;
import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.Machine;
import com.mathworks.instutil.MachineInfo;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.instutil.hyperlink.InstallAndLicensingHyperlinkProvider;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.activationws.client.ActivationService;
import com.mathworks.mlwebservices.webserviceproxy.AuthenticationWSClientProxy;
import com.mathworks.mlwebservices.webserviceproxy.DDUXWSClientProxy;
import com.mathworks.mlwebservices.webserviceproxy.DWSRestClientProxy;
import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.webservices.ddux.client.installer.FIKInstallerDDUXSettingsRequest;
import com.mathworks.webservices.ddux.client.installer.FIKInstallerDDUXSettingsResponse;
import com.mathworks.webservices.ddux.client.installer.InstallerDDUXSettingsClient;
import com.mathworks.webservices.ddux.client.installer.InstallerDDUXSettingsRequest;
import com.mathworks.webservices.ddux.client.installer.InstallerDDUXSettingsResponse;
import com.mathworks.webservices.ddux.model.PingResponse;
import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.worker.WorkerFactory;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

public class InstallWizardModule extends AbstractModule {

    public static final String CLIENT_STRING = "clientString";
    public static final String CONTROLLING_PRODUCTS = "controllingProducts";
    public static final String ARCH_STRING = "archString";

    @Override
    protected void configure() {
        // Any injection of DependencyChecker receives a DependencyCheckerImpl.
        bind(DependencyChecker.class).to(DependencyCheckerImpl.class);
        // Every injected InstallerDDUXSettingsClient is the stub below, so callers get null from
        // each of its methods.
        bind(InstallerDDUXSettingsClient.class).to(NoOpDDUXSettingsClient.class);
    }

    @Provides
    static InstallCommandStepFactory getInstallCommandStepFactory(DWSRestClientProxy dwsRestClientProxy,
                                                                  ActivationService activationService,
                                                                  ExecutorServiceManager executorServiceManager,
                                                                  InstallerBuilder installerBuilder,
                                                                  ExitHandler exitHandler,
                                                                  @Named(ARCH_STRING) String archString,
                                                                  WizardUI wizardUI,
                                                                  ExceptionHandler exceptionHandler,
                                                                  AppLogger appLogger,
                                                                  @Named(CLIENT_STRING) String clientString,
                                                                  @Named(CONTROLLING_PRODUCTS) String[] controllingProducts,
                                                                  Machine machine,
                                                                  Platform platform,
                                                                  IO io,
                                                                  DependencyChecker dependencyChecker,
                                                                  InstallerRequirements requirements,
                                                                  Properties properties,
                                                                  WorkerFactory workerFactory,
                                                                  InstallConfiguration installConfiguration,
                                                                  HyperlinkProvider hyperlinkProvider,
                                                                  Downloader downloader,
                                                                  ProxyConfiguration proxyConfiguration,
                                                                  ProcessExecutor processExecutor,
                                                                  UsageDataCollector usageDataCollector,
                                                                  DDUXWSClientProxy dduxWSClientProxy,
                                                                  AuthenticationWSClientProxy authenticationWSClientProxy ) {
        // One multi-threaded executor from the manager is handed to whichever platform factory is
        // built.
        final ExecutorService executorService = executorServiceManager.getMultiThreadedExecutorService();
        final AbstractCommandStepFactory factory;
        
        // Windows is tested first, then Mac; every other platform, Linux included, falls through
        // to the Linux factory.
        if (platform.isWindows()) {
            factory = new InstallCommandStepFactoryWindows(installerBuilder, wizardUI, exceptionHandler,
                                                           executorService, exitHandler, activationService,
                                                           dwsRestClientProxy, clientString, controllingProducts,
                                                           archString, appLogger, machine, io, 
                                                           dependencyChecker, requirements, workerFactory, installConfiguration,
                                                           hyperlinkProvider, downloader, proxyConfiguration, processExecutor, usageDataCollector,
                                                           properties, dduxWSClientProxy, authenticationWSClientProxy);
        }
        else if (platform.isMac()) {
            factory = new InstallCommandStepFactoryMac(installerBuilder,  wizardUI, exceptionHandler,  executorService,
                                                       exitHandler, activationService, dwsRestClientProxy, clientString, controllingProducts,
                                                       archString, appLogger, machine, io, dependencyChecker,
                                                       requirements, workerFactory, installConfiguration, hyperlinkProvider, downloader, proxyConfiguration, processExecutor, usageDataCollector,
                                                       properties, dduxWSClientProxy, authenticationWSClientProxy);
        }
        else {
            factory = new InstallCommandStepFactoryLinux(installerBuilder, wizardUI, exceptionHandler,
                                                         executorService, exitHandler, activationService,
                                                         dwsRestClientProxy, clientString, controllingProducts,
                                                         archString, appLogger, machine, io, dependencyChecker,
                                                         requirements, workerFactory, installConfiguration, hyperlinkProvider, downloader, proxyConfiguration, processExecutor,
                                                         usageDataCollector, properties, dduxWSClientProxy, authenticationWSClientProxy);
        }
        
        // Boolean.valueOf is true only for "true" in any letter case, so a value such as "yes" or
        // "1" leaves bat mode off.
        final boolean bat = Boolean.valueOf(properties.getProperty("bat", "false"));
        if (bat) {
            // The Bat factory wraps the already chosen platform factory rather than replacing it.
            return new InstallCommandStepFactoryBat(factory);
        }
        
        return factory;
    }

    @Provides
    static InstallerRequirements getInstallerRequirements(Platform platform, Properties properties) {
        // Bat mode takes priority over the platform, giving the default requirements even on
        // Windows, Linux or Mac.
        if (Boolean.valueOf(properties.getProperty("bat", "false"))) {
            return new RequirementsDefault();
        }
        if (platform.isWindows()) {
            return new RequirementsWindows();
        }
        else if (platform.isLinux() || platform.isMac()) {
            return new RequirementsUnix();
        }
        else {
            return new RequirementsDefault();
        }
    }

    @Provides
    static Machine getMachine(File libLocation) throws JNIException {
        // The JNIException from building MachineInfo propagates out of the provider, so the
        // Machine cannot be injected when the native library fails to load.
        return new MachineInfo(libLocation.getAbsolutePath());
    }

    /**
     * Bound as an unqualified File, so every plain File injection, including libLocation in
     * getMachine, receives this native library directory.
     */
    @Provides
    static File getLibDirectory(SourcePathProvider sourcePathProvider, Properties properties, Platform platform) {
        final String libDir = properties.getProperty(InstUtilPropertyKey.LIBDIR.get());
        // A LIBDIR property overrides the source path; either base is passed through
        // Platform.getNativeLibraryPath.
        return new File(platform.getNativeLibraryPath(libDir == null ? sourcePathProvider.getSourcePath() : libDir));
    }

    @Provides @Named(ARCH_STRING)
    static String getArchString(Platform platform) {
        return platform.getArchString();
    }

    @Provides
    static HyperlinkProvider provideHyperlinkProvider(final InstallConfiguration installConfiguration) {
        // The client identifier is read from the configuration on each call instead of being
        // captured when the provider runs.
        return new InstallAndLicensingHyperlinkProvider() {
            @Override
            protected String getClientIdentifier() {
                return installConfiguration.getHyperlinkClientIdentifier();
            }
        };
    }

    /**
     * Stub client whose getSettings, getSettingsForFIKInstaller and ping all return null, so
     * callers must tolerate null responses.
     */
    static class NoOpDDUXSettingsClient implements InstallerDDUXSettingsClient {
        @Override
        public InstallerDDUXSettingsResponse getSettings(final InstallerDDUXSettingsRequest request) {
            return null;
        }

        @Override
        public FIKInstallerDDUXSettingsResponse getSettingsForFIKInstaller(final FIKInstallerDDUXSettingsRequest request) {
            return null;
        }

        @Override
        public PingResponse ping() {
            return null;
        }
    }

}
