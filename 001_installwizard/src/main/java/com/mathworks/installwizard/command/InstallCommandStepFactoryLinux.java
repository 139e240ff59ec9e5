/*
 * Builds the Linux versions of the wizard steps whose behaviour depends on the platform, and
 * passes every shared dependency, such as wizardUI, to AbstractCommandStepFactory through the
 * constructor. The license server check is a step that only moves back or forward. The path check
 * is handed to CheckPathForInvalidCharactersStep with a list of allowed characters. The symbolic
 * link check probes each selected install folder on disk: it asks through wizardUI whether to
 * create a missing folder, then reports an error when a test file cannot be written and removed
 * there.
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
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.worker.WorkerFactory;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.concurrent.ExecutorService;

/**
 * Step Factory implementation for creating Linux specific Steps
 */
public final class InstallCommandStepFactoryLinux extends AbstractCommandStepFactory
{
    /**
     * Punctuation allowed besides letters, digits and underscore, given to
     * CheckPathForInvalidCharactersStep together with PATTERN so the message can name what the
     * pattern accepts; keep the two in step when either changes.
     */
    private static final String VALID_CHARS_STRING = "'-', '_', ';', ':', '.', or '/'";
    /**
     * Pattern of allowed characters: one or more characters, each a regex word character or one of
     * the listed punctuation marks, including the path separator '/'.
     */
    private static final String PATTERN = "([\\w-_;:./])+";

    public InstallCommandStepFactoryLinux(final InstallerBuilder builder,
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
        // Always proceed on UNIX
        return new Step()
        {
            @Override
            public void reverseVisitStep(final StepCallback stepCallback)
            {
                // Going back only returns to the previous step; nothing needs undoing because the
                // forward visit checked nothing.
                stepCallback.stepBack();
            }

            @Override
            public void forwardVisitStep(final StepCallback stepCallback)
            {
                stepCallback.stepForward();
            }
        };
    }

    @Override
    public Step createCheckPathForInvalidCharactersStep(final DefaultedModel<String> rootFolderModel)
    {
        // The UNIX resource key goes with the list of allowed characters, so the message names
        // what may be used rather than what is forbidden.
        return new CheckPathForInvalidCharactersStep(rootFolderModel,
            wizardUI,
            VALID_CHARS_STRING,
            PATTERN,
            ResourceKeys.FOLDER_INVALID_PATH_CHARS_UNIX);
    }

    /**
     * Return a step that checks that we have permission to create files in
     * the folders of the selected products
     * @param productSelections - Models containing the selected install folders
     * @return - the step performing the check
     */
    @Override
    public Step createCheckSymbolicLinkCreationPermissionsStep(final InstallOptionModel[] productSelections)
    {
        // As an AbstractCommandStep, only the forward check is written here; returning false means
        // the check failed for some product.
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep()
            {
                // Products are checked in array order and the loop returns at the first failure,
                // so later selections are not examined; an empty array, or one with nothing
                // selected, yields true.
                for(InstallOptionModel product : productSelections) {
                    if(product.isSelected()) {
                        // The model's context string holds the product's install folder path.
                        final File directory = new File(product.getContext());
                        // A path that does not exist, or that names a regular file, takes this
                        // branch; for a regular file mkdirs creates nothing, and the write test
                        // below then fails.
                        if(!directory.isDirectory()) {
                            final String dialogTitle = ResourceKeys.DIRECTORY_TITLE.getString();
                            final MessageFormat messageFormat = new MessageFormat(ResourceKeys.FOLDER_CREATE_LABEL.getString());
                            // The absolute path fills the first argument of the folder-create
                            // label, so a relative context such as 'matlab' is shown resolved
                            // against the working directory.
                            String dialogMessage = messageFormat.format(new String[]{directory.getAbsolutePath()});

                            final boolean create =
                                wizardUI.getResponseToYesNoQuestion(dialogTitle, dialogMessage, MessageType.QUESTION);
                            if (create) {
                                // The result of mkdirs is not checked here; if the folder cannot
                                // be made, writing the test file below fails and the error is
                                // reported there.
                                directory.mkdirs();
                            }
                            else {
                                // Return false to prompt the user to specify the correct installation folder
                                return false;
                            }
                        }

                        // Try to create a test file in the selected folder to see if we have write access to it
                        File testFile = new File(directory, "tmwlinktest");
                        boolean userAbleToCreate = false;
                        try {
                            // Both calls must succeed. If the test file already exists,
                            // createNewFile returns false and the short circuit skips delete,
                            // which counts as failure. A file that is created but cannot be
                            // deleted also fails the check.
                            userAbleToCreate = testFile.createNewFile() && testFile.delete();
                        }
                        catch (IOException e) {
                            // An I/O error, for example when the parent folder could not be
                            // created, is treated the same as having no write access.
                            userAbleToCreate = false;
                        }
                        if (!userAbleToCreate) {
                            // The error names the folder as stored in the model's context, not the
                            // absolute path shown in the create prompt.
                            showError(product);
                            return false;
                        }
                    }
                }

                // If we get here then things are all good.
                return true;
            }

            private void showError(InstallOptionModel product)
            {
                wizardUI.showErrorMessage(ResourceKeys.INSTALL_ERROR_TITLE.getString(),
                        ResourceKeys.ERROR_SYMLINK.getString(product.getContext()));
            }
        };
    }
}
