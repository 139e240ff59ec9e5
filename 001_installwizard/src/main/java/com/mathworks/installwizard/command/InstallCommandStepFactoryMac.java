/*
 * Builds the macOS versions of the platform-dependent wizard steps, using fields such as wizardUI
 * and machine inherited from AbstractCommandStepFactory. License server validation is handed to
 * ValidateLicenseServerSelectionMac. The install path check uses the same allowed-character
 * pattern and UNIX message key as the Linux factory. The symbolic link permission check is a step
 * whose forward visit succeeds without touching the disk.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.service.Service;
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
 * Step Factory implementation for creating Mac specific Steps
 */
public final class InstallCommandStepFactoryMac extends AbstractCommandStepFactory
{
    /**
     * Punctuation allowed besides word characters, shown to the user together with PATTERN; it is
     * the same list the Linux factory uses.
     */
    private static final String VALID_CHARS_STRING = "'-', '_', ';', ':', '.', or '/'";
    /**
     * Pattern of allowed characters: each character must be a regex word character or one of the
     * listed marks.
     */
    private static final String PATTERN = "([\\w-_;:./])+";

    public InstallCommandStepFactoryMac(final InstallerBuilder builder,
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
        // The Mac-specific step receives the option model, the machine field inherited from the
        // base factory and the UI.
        return new ValidateLicenseServerSelectionMac(licenseServerOption, machine, wizardUI);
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
                // Returning true lets the wizard move past this step for any selection, including
                // an empty one.
                return true;
            }
         };
    }

    @Override
    public Step createCheckPathForInvalidCharactersStep(final DefaultedModel<String> rootFolderModel)
    {
        // Uses the same pattern, list and UNIX resource key as on Linux, so install paths are
        // judged the same way on both platforms.
        return new CheckPathForInvalidCharactersStep(rootFolderModel,
            wizardUI,
            VALID_CHARS_STRING,
            PATTERN,
            ResourceKeys.FOLDER_INVALID_PATH_CHARS_UNIX);
    }
}
