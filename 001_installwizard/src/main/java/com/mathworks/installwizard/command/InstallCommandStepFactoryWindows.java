/*
 * Builds the Windows versions of the platform-dependent wizard steps on top of
 * AbstractCommandStepFactory. The install path check uses a pattern that excludes forbidden
 * characters, paired with the Windows message key. The symbolic link permission check always
 * passes. The license server check, when that option is selected, calls the license manager
 * service's exists method for the installation folder. It fails with an error only when that call
 * throws ServiceFoundInDifferentLocationException.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.service.Service;
import com.mathworks.install.service.ServiceException;
import com.mathworks.install.service.ServiceFoundInDifferentLocationException;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.Machine;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.dws.client.v3.DownloadService;
import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.mlwebservices.ActivationKeyScrubber;
import com.mathworks.mlwebservices.loginws.LoginService;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.worker.WorkerFactory;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * Step Factory implementation for creating Windows specific Steps
 */
public final class InstallCommandStepFactoryWindows extends AbstractCommandStepFactory
{
    /**
     * Forbidden characters listed in the error message; they must be the same characters that
     * PATTERN excludes.
     */
    private static final String INVALID_CHARS_STRING = "'+', '@', ''', '!' '*', '?', '<', '>', '|'";
    /**
     * Pattern that excludes forbidden characters: one or more characters, none of them +, @,
     * apostrophe, !, *, ?, | , > or < (the last escaped in the regex); spaces, backslashes and
     * colons are not excluded.
     */
    private static final String PATTERN = "([^+@'!*?|>\\<])+";

    public InstallCommandStepFactoryWindows(final InstallerBuilder builder,
                                            final WizardUI wizardUI,
                                            final ExceptionHandler exceptionHandler,
                                            final ExecutorService executorService,
                                            final ExitHandler exitHandler,
                                            final LoginService loginService,
                                            final ActivationService activationService,
                                            final DownloadService downloadService,
                                            final String rootFolder,
                                            final String[] cmdSteps,
                                            final String installerLoc,
                                            final AppLogger logger,
                                            final Machine platform,
                                            final IO io,
                                            final InstallModelFactory modelFactory,
                                            final DependencyChecker dependencyChecker,
                                            final InstallerRequirements minimumRequirements,
                                            final WorkerFactory workerFactory,
                                            final InstallConfiguration installConfiguration,
                                            final ActivationKeyScrubber activationKeyScrubber)
    {
        // The base factory takes the dependencies in its own parameter order, which differs from
        // the order of this constructor's parameters.
        super(downloadService, activationService, executorService, builder, exitHandler, installerLoc, wizardUI,
            exceptionHandler, logger, rootFolder, cmdSteps, platform, loginService, io, modelFactory, dependencyChecker,
            minimumRequirements, workerFactory, installConfiguration, activationKeyScrubber);
    }

    @Override
    public Step createValidateLicenseServerSelectionStep(final InstallOptionModel licenseServerOption,
                                                         final Service licenseManagerService,
                                                         final File installationFolder)
    {
        return new AbstractCommandStep()
        {
            @Override
            boolean forwardVisitStep()
            {
                //Test if the installation folder contains a service that is in a different spot to this installation
                if (licenseServerOption.isSelected()) {
                    try {
                        // The step reacts only to exceptions from this call; a normal return falls
                        // through to true.
                        licenseManagerService.exists(installationFolder);
                    }
                    catch (ServiceFoundInDifferentLocationException e) {
                        // The exception's own message is shown under the license service error
                        // title, and returning false makes the check fail.
                        wizardUI.showErrorMessage(ResourceKeys.LICENSE_SERVICE_ERROR_TITLE.getString(), e.getMessage());
                        return false;
                    }
                    catch (ServiceException e) {
                    }
                }

                // Reached when the license server option is not selected, when exists returns
                // normally, or when it throws any other ServiceException, which the empty catch
                // absorbs.
                return true;
            }
        };
    }

    @Override
    public Step createCheckPathForInvalidCharactersStep(final DefaultedModel<String> rootFolderModel)
    {
        // The Windows resource key goes with the list of forbidden characters, so the message
        // names what may not be used rather than what is allowed.
        return new CheckPathForInvalidCharactersStep(rootFolderModel,
                wizardUI,
                INVALID_CHARS_STRING,
                PATTERN,
                ResourceKeys.FOLDER_INVALID_PATH_CHARS_WINDOWS);
    }

    /**
     * Return a step that checks that the OS supports symbolic links and that
     * we have permission to create them
     * @param productSelections - Models containing the selected install folders
     * @return - a step that always passes
     */
    @Override
    public Step createCheckSymbolicLinkCreationPermissionsStep(final InstallOptionModel[] productSelections)
    {
        //Here we assume that it is safe to DEFAULT to symbolic links always being supported as its trying to catch cases where they are not supported.
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep()
            {
                // Passes whatever productSelections contains.
                return true;
            }
         };
    }
}
