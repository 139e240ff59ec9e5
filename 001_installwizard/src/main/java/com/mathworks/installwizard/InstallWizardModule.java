/*
 * A Guice module that wires the wizard's command machinery: dependency checking, version
 * availability, the platform-specific command step factory, installer requirements, machine info,
 * the library directory, architecture strings and the key scrubber. The "bat" property changes two
 * choices. It wraps the platform factory in InstallCommandStepFactoryBat, and it selects
 * RequirementsDefault even on Windows. getLibDirectory feeds getMachine, so MachineInfo is built
 * from <tmpdir or source path>/bin/<arch>. The client string and controlling products that the
 * factory provider needs are not bound here; another module must bind them under the public names.
 */
package com.mathworks.installwizard;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.name.Named;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.installwizard.command.AbstractCommandStepFactory;
import com.mathworks.installwizard.command.DependencyChecker;
import com.mathworks.installwizard.command.DependencyCheckerImpl;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.command.InstallCommandStepFactoryBat;
import com.mathworks.installwizard.command.InstallCommandStepFactoryLinux;
import com.mathworks.installwizard.command.InstallCommandStepFactoryMac;
import com.mathworks.installwizard.command.InstallCommandStepFactoryWindows;
import com.mathworks.installwizard.command.InstallerRequirements;
import com.mathworks.installwizard.command.RequirementsDefault;
import com.mathworks.installwizard.command.RequirementsWindows;
import com.mathworks.installwizard.command.VersionAvailability;
import com.mathworks.installwizard.command.VersionAvailabilityDefault;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.instutil.ExecutorServiceManager;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.Machine;
import com.mathworks.instutil.MachineInfo;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.dws.client.v3.DownloadService;
import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.mlwebservices.ActivationKeyScrubber;
import com.mathworks.mlwebservices.ActivationKeyScrubberImpl;
import com.mathworks.mlwebservices.loginws.LoginService;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.worker.WorkerFactory;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

/**
 * Top level bindings for the install wizard
 */
public class InstallWizardModule extends AbstractModule {
  public static final String CLIENT_STRING = "clientString";
  public static final String CONTROLLING_PRODUCTS = "controllingProducts";
  public static final String ARCH_STRING = "archString";
  public static final String DWS_ARCH_STRING = "dwsArchString";

  /**
   * This property key overrides the source path as the root of the bin/<arch> library directory.
   */
  private static final String TMPDIR = "tmpdir";
  private static final String BIN = "bin";

  protected void configure() {
    bind(DependencyChecker.class).to(DependencyCheckerImpl.class);
    bind(VersionAvailability.class).to(VersionAvailabilityDefault.class);
  }

  @SuppressWarnings("UnusedDeclaration")
  @Provides
  static InstallCommandStepFactory getInstallCommandStepFactory(DownloadService downloadService,
                                                                ActivationService activationService,
                                                                ExecutorServiceManager executorServiceManager,
                                                                InstallerBuilder builder,
                                                                ExitHandler exitHandler,
                                                                @Named(DWS_ARCH_STRING) String dwsArchString,
                                                                WizardUI wizardUI,
                                                                ExceptionHandler exceptionHandler,
                                                                AppLogger log,
                                                                @Named(CLIENT_STRING) String clientString,
                                                                @Named(CONTROLLING_PRODUCTS) String[] controllingProducts,
                                                                Machine machine, LoginService loginService, Platform platform, IO io,
                                                                InstallModelFactory modelFactory,
                                                                DependencyChecker dwizard, InstallerRequirements requirements,
                                                                Properties properties,
                                                                WorkerFactory workerFactory,
                                                                InstallConfiguration configuration,
                                                                ActivationKeyScrubber activationKeyScrubber) {
    // A single executor from the manager is shared with whichever factory is built.
    final ExecutorService executor = executorServiceManager.getMultiThreadedExecutorService();

    final AbstractCommandStepFactory commandStepFactory;

    // Windows is checked first, then Mac. Any other platform gets the Linux factory.
    if (platform.isWindows()) {
      commandStepFactory = new InstallCommandStepFactoryWindows(builder, wizardUI, exceptionHandler, executor,
          exitHandler, loginService, activationService, downloadService, clientString, controllingProducts, dwsArchString, log, machine,
          io, modelFactory, dwizard, requirements, workerFactory, configuration, activationKeyScrubber);
    } else if (platform.isMac()) {
      commandStepFactory = new InstallCommandStepFactoryMac(builder, wizardUI, exceptionHandler, executor, exitHandler, loginService,
          activationService, downloadService, clientString, controllingProducts, dwsArchString, log, machine, io, modelFactory, dwizard,
          requirements, workerFactory, configuration, activationKeyScrubber);
    } else {
      commandStepFactory = new InstallCommandStepFactoryLinux(builder, wizardUI, exceptionHandler, executor, exitHandler, loginService,
          activationService, downloadService, clientString, controllingProducts, dwsArchString, log, machine, io, modelFactory, dwizard,
          requirements, workerFactory, configuration, activationKeyScrubber);
    }

    // Boolean.valueOf is true only for "true" in any case, so values such as "yes" or "1" leave
    // the factory unwrapped. The same test appears in getInstallerRequirements, so both choices
    // always agree.
    if (Boolean.valueOf(properties.getProperty("bat", "false"))) {
      return new InstallCommandStepFactoryBat(commandStepFactory);
    }

    return commandStepFactory;
  }

  @SuppressWarnings("UnusedDeclaration")
  @Provides
  static InstallerRequirements getInstallerRequirements(
      Platform platform, Properties properties, VersionAvailability availability) {
    // Only a Windows install without bat mode checks Windows requirements, using the injected
    // VersionAvailability.
    if (platform.isWindows() && !Boolean.valueOf(properties.getProperty("bat", "false"))) {
      return new RequirementsWindows(availability);
    } else {
      return new RequirementsDefault();
    }
  }

  @SuppressWarnings("UnusedDeclaration")
  @Provides
  static Machine getMachine(File libDirectory) throws JNIException {
    // A JNIException from building MachineInfo is reported by Guice as a provisioning failure for
    // any class that needs a Machine.
    return new MachineInfo(libDirectory.getAbsolutePath());
  }

  @SuppressWarnings("UnusedDeclaration")
  @Provides
  static File getLibDirectory(SourcePathProvider sourcePathProvider, Properties properties, Platform platform) {
    // For example, tmpdir=/tmp/x gives /tmp/x/bin/<arch>. Without the property, the source path is
    // used in place of /tmp/x.
    String tempDir = properties.getProperty(TMPDIR);
    if (tempDir == null) {
      tempDir = sourcePathProvider.getSourcePath();
    }
    return new File(new File(tempDir, BIN), platform.getArchString());
  }

  @SuppressWarnings("UnusedDeclaration")
  @Provides
  @Named(ARCH_STRING)
  static String getArchString(Platform platform) {
    // ARCH_STRING and DWS_ARCH_STRING currently both give the platform arch string. Because they
    // have separate names, a module can bind one differently without changing the other.
    return platform.getArchString();
  }

  @Provides
  static ActivationKeyScrubber getActivationKeyScrubber() {
    // This provider method is unscoped, so each injection gets a new scrubber.
    return new ActivationKeyScrubberImpl();
  }

  @Provides
  @Named(DWS_ARCH_STRING)
  static String getDWSArchString(Platform platform) {
    return platform.getArchString();
  }
}
