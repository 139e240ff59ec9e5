/*
 * Builds the Windows variants of the install wizard's command steps. When the license-server
 * option is selected, that step asks the license service whether it exists; it stops the visit
 * with an error if the lookup reports the service in a different location. The running-instance
 * check is made without the chosen root folder. Path checks use a pattern that rejects a fixed set
 * of characters rather than allowing one, and Windows adds steps for recording version and build
 * information and for checking the installation directory. Collaborators such as wizardUI,
 * executorService and usageDataCollector are inherited from AbstractCommandStepFactory after the
 * constructor passes them up.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.InstallerRequirements;
import com.mathworks.install.service.Service;
import com.mathworks.install.service.ServiceException;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install_impl.service.ServiceFoundInDifferentLocationException;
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

public final class InstallCommandStepFactoryWindows extends AbstractCommandStepFactory
{
    public InstallCommandStepFactoryWindows(final InstallerBuilder installerBuilder,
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
                                            final DependencyChecker installDependencyChecker,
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
                                            final AuthenticationWSClientProxy authenticationWSClientProxy){
        // Passes the same twenty-five dependencies in the base constructor's order, with
        // installDependencyChecker in fourteenth position. architecture and rootInstallDir are
        // both Strings, so swapping them would still compile.
        super(restProxy, activationService, executorService, installerBuilder, exitHandler, rootInstallDir, wizardUI, exceptionHandler, logger, architecture, cmdLineArgs, machine, io, installDependencyChecker, installerRequirements, workerFactory, installProxy, hyperlinkProvider, downloader, proxyConfiguration, processExecutor, usageDataCollector, properties, dduxWsClient, authenticationWSClientProxy);
    }

    @Override
    public Step createValidateLicenseServerSelectionStep(final InstallOptionModel licenseServerOption,
                                                         final Service licenseService,
                                                         final File licHome)
    {
        return new AbstractCommandStep()
        {
            @Override
            protected boolean forwardVisitStep()
            {
                // With the license-server option unselected, the service is never queried and the
                // step returns true.
                if(licenseServerOption.isSelected()) {
                    try {
                        // The return value of exists is ignored; only the exception it may throw
                        // affects the outcome.
                        licenseService.exists(licHome);
                    } catch (ServiceFoundInDifferentLocationException sfde) {
                        // The exception's own message becomes the dialog body, and returning false
                        // keeps the forward visit from succeeding.
                        wizardUI.showErrorMessage(ResourceKeys.LICENSE_SERVICE_ERROR_TITLE.getString(), sfde.getMessage());
                        return false;
                    } catch (ServiceException se) {
                        // No existing service.
                    }
                }
                // Reached when the option is off, when exists returns normally, or after any other
                // ServiceException has been caught.
                return true;
            }
        };
    }

    @Override
    public Step createCheckPathForInvalidCharactersStep(DefaultedModel<String> installationFolderModel)
    {
        // Unlike the Unix check, this pattern is a negated class: any character is accepted except
        // + @ ' ! * ? ; | > and <, with < escaped as \\< inside the Java string. For example,
        // C:\Tools\R+D contains '+', while C:\Program Files\App contains none of them, because
        // backslash, colon and space are outside the class. The literals repeat
        // INVALID_CHARS_STRING_WINDOWS and PATTERN_WINDOWS.
        return new CheckPathForInvalidCharactersStep(installationFolderModel, wizardUI, "'+', '@', ''', '!' '*', '?', ';', '<', '>', '|'", "([^+@'!*?;|>\\<])+", ResourceKeys.FOLDER_INVALID_PATH_CHARS_WINDOWS);
    }




    /**
     * @return The step for checking if symbolic link creation is possible
     */
    @Override
    public Step createCheckSymbolicLinkCreationPermissionsStep(DefaultedModel<String> installPath){
        // installPath is not read; the forward visit only returns true.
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
    public final Step createOpenDownloadLocationStep(DefaultedModel<File> downloadLocationModel,
                                     Model<CheckBoxConfiguration> openLocationCheckBoxConfigurationModel)
    {
        // The Windows subclass wraps the folder path in quotes before it is given to explorer.
        return new OpenDownloadLocationCommandWindows(downloadLocationModel, openLocationCheckBoxConfigurationModel, processExecutor);
    }

    @Override
    public final Step createCheckDownloadPathForInvalidCharactersStep(DefaultedModel<File> downloadLocationModel)
    {
        // Same negated pattern and Windows message key as the installation-folder check, applied
        // to the File-valued download location model.
        return new CheckDownloadPathForInvalidCharactersStep(downloadLocationModel, wizardUI, "'+', '@', ''', '!' '*', '?', ';', '<', '>', '|'", "([^+@'!*?;|>\\<])+", ResourceKeys.FOLDER_INVALID_PATH_CHARS_WINDOWS);
    }

    @Override
    public Step createWarningMessageIfMATLABRunning(DefaultedModel<String> matlabRootDirectoryModel)
    {
        return new AbstractCommandStep()
        {
            @Override
            protected boolean forwardVisitStep()
            {
                // The query takes neither a folder nor the executor, so matlabRootDirectoryModel
                // is never read and what counts as running is decided entirely by
                // installerRequirements.
                boolean showWarningMessage = installerRequirements.anyMatlabRunning();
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
    public Step createCollectUdcWindowsVersionBuildInfoStep(String info)
    {
        // archString is an inherited field; the info text, the shared executor and the usage
        // collector are passed on to the step.
        return new CollectUdcWindowsVersionBuildInfoStep(archString, info, executorService, usageDataCollector);
    }


    @Override
    public Step createCheckInvalidInstallationDirectoryStep(DefaultedModel<String> installationFolderModel)
    {
        // Only the installation folder model, the UI and the exception handler are supplied;
        // unlike the character checks, no pattern or message key is given.
        return new CheckInvalidInstallationDirectoryStep(installationFolderModel, wizardUI, exceptionHandler);
    }
}
