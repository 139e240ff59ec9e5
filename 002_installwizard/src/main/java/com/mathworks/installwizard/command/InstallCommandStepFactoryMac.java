/*
 * Builds the macOS variants of the install wizard's command steps, each returned as a Step whose
 * forwardVisitStep decides the outcome. The license-server validation, symbolic-link permission
 * and GPU-info steps are anonymous steps whose forward visit does nothing and returns true. The
 * path and download-path checks reuse the shared character-check steps with a Unix-style
 * allowed-character pattern. The download folder is opened through the Mac open command, and the
 * running-instance check is given the chosen root folder. Every collaborator used here, such as
 * wizardUI, processExecutor and installerRequirements, is held by AbstractCommandStepFactory after
 * the constructor passes it up.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.InstallerRequirements;
import com.mathworks.install.service.Service;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.Machine;
import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.activationws.client.ActivationService;
import com.mathworks.mlwebservices.webserviceproxy.AuthenticationWSClientProxy;
import com.mathworks.mlwebservices.webserviceproxy.DDUXWSClientProxy;
import com.mathworks.mlwebservices.webserviceproxy.DWSRestClientProxy;
import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.worker.WorkerFactory;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

public final class InstallCommandStepFactoryMac extends AbstractCommandStepFactory
{
    /**
     * Takes every collaborator the base factory needs and keeps none of them itself.
     */
    public InstallCommandStepFactoryMac(final InstallerBuilder installerBuilder,
                                        final WizardUI wizardUI,
                                        final ExceptionHandler exceptionHandler,
                                        final ExecutorService executorService,
                                        final ExitHandler exitHandler,
                                        final ActivationService activationService,
                                        final DWSRestClientProxy restProxy,
                                        final String architecture,
                                        final String[] cmdLineArgs,
                                        final String rootInstallDir,
                                        final AppLogger logger,
                                        final Machine machine,
                                        final IO io,
                                        final DependencyChecker dependencyChecker,
                                        final InstallerRequirements installerRequirements,
                                        final WorkerFactory workerFactory,
                                        final InstallConfiguration installProxy,
                                        final HyperlinkProvider hyperlinkProvider,
                                        final Downloader downloader,
                                        final ProxyConfiguration proxyConfiguration,
                                        final ProcessExecutor processExecutor,
                                        final UsageDataCollector usageDataCollector,
                                        final Properties properties,
                                        final DDUXWSClientProxy dduxWsClient,
                                        final AuthenticationWSClientProxy authenticationWSClientProxy)
    {
        // The base constructor takes the same twenty-five arguments in its own order, starting
        // with restProxy and activationService. Adding or reordering a parameter means checking
        // this call argument by argument. architecture and rootInstallDir are both Strings, so
        // swapping them would still compile.
        super(restProxy, activationService, executorService, installerBuilder, exitHandler, rootInstallDir, wizardUI, exceptionHandler, logger, architecture, cmdLineArgs, machine, io, dependencyChecker, installerRequirements, workerFactory, installProxy, hyperlinkProvider, downloader, proxyConfiguration, processExecutor, usageDataCollector, properties, dduxWsClient, authenticationWSClientProxy);
    }

    @Override
    public Step createValidateLicenseServerSelectionStep(InstallOptionModel licenseServerOption, Service licenseService, File licHome)
    {
        // None of the three arguments is read; the returned step passes every forward visit
        // without querying the license service.
        return new AbstractCommandStep()
        {
            @Override
            protected boolean forwardVisitStep()
            {
                return true;
            }
        };
    }

    /**
     * @return The step for checking if symbolic link creation is possible
     */
    @Override
    public Step createCheckSymbolicLinkCreationPermissionsStep(DefaultedModel<String> installPath){
        // installPath is ignored; the forward visit returns true without testing whether links can
        // be created.
        return new AbstractCommandStep()
        {
            @Override
            protected boolean forwardVisitStep()
            {
                return true;
            }
        };
    }

    @Override
    public Step createCheckPathForInvalidCharactersStep(DefaultedModel<String> installationFolderModel)
    {
        // Passes the text listing the extra allowed characters, a character class repeated with +
        // so it matches runs of allowed characters, and the Unix message key. For example,
        // /Applications/App_2 consists only of word characters, '/' and '_'. These literals repeat
        // VALID_CHARS_STRING_UNIX and PATTERN_UNIX, so a change to one copy must be made to the
        // other.
        return new CheckPathForInvalidCharactersStep(installationFolderModel, wizardUI, "'-', '_', '.', or '/'", "([\\w-_./])+", ResourceKeys.FOLDER_INVALID_PATH_CHARS_UNIX);
    }

    @Override
    public final Step createOpenDownloadLocationStep(DefaultedModel<File> downloadLocationModel,
                                                     Model<CheckBoxConfiguration> openLocationCheckBoxConfigurationModel)
    {
        // Hands the shared processExecutor to the Mac subclass, which supplies the open command
        // for the chosen folder.
        return new OpenDownloadLocationCommandMac(downloadLocationModel, openLocationCheckBoxConfigurationModel, processExecutor);
    }

    @Override
    public final Step createCheckDownloadPathForInvalidCharactersStep(DefaultedModel<File> downloadLocationModel)
    {
        // Same display text, pattern and message key as the installation-folder check, applied to
        // the File-valued download location model.
        return new CheckDownloadPathForInvalidCharactersStep(downloadLocationModel, wizardUI, "'-', '_', '.', or '/'", "([\\w-_./])+", ResourceKeys.FOLDER_INVALID_PATH_CHARS_UNIX);
    }

    @Override
    public Step createWarningMessageIfMATLABRunning(final DefaultedModel<String> matlabRootDirectoryModel)
    {
        return new AbstractCommandStep()
        {
            @Override
            protected boolean forwardVisitStep()
            {
                // Passes the root folder currently held in the model, read at visit time so it
                // reflects the latest choice, together with the shared executorService.
                boolean showWarningMessage = installerRequirements.isSpecificMatlabRunningForUser(matlabRootDirectoryModel.get(), executorService);
                if (showWarningMessage) {
                    showErrorMessage();
                }
                // Returns false after the error has been shown while the check reports a running
                // instance, and true otherwise.
                return !showWarningMessage;
            }
        };
    }

    @Override
    public Step createCollectUdcGpuInfoStep(String gpuInfo){
        // gpuInfo is unused on this platform; the step records nothing and only returns true.
        return new AbstractCommandStep()
        {
            @Override
            protected boolean forwardVisitStep()
            {
                return true;
            }
        };
    }
}
