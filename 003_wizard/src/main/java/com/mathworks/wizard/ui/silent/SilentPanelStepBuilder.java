/*
 * Builds the wizard's steps for silent mode, in which no panel is shown. Each builder method
 * checks the values already held in its models and returns one of two steps: a pass-through step
 * that logs and advances, or a step that ends the run with a FAILED status. The checks run when a
 * step is built, not when it is visited, so a model changed after building is not checked again.
 * Both inner step classes read the injected logger and exit handler from this builder. Some
 * builders also write to models, such as the login option state and the refresh flag, as a side
 * effect of building.
 */
package com.mathworks.wizard.ui.silent;

import com.google.inject.Inject;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.ExitStatus;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.ConnectionMode;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.OptionSelectedState;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.panels.AbstractLoggingStep;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Collection;

import javax.swing.ImageIcon;

final class SilentPanelStepBuilder implements PanelStepBuilder {
    private final ExitHandler exitHandler;
    /**
     * Kept on the outer instance so the non-static inner step classes can hand it to their base
     * constructor.
     */
    private AppLogger appLogger;

    @Inject
    SilentPanelStepBuilder(final ExitHandler exitHandler, final AppLogger appLogger) {
        this.exitHandler = exitHandler;
        this.appLogger = appLogger;
    }

    /**
     * Pass-through step: a forward visit runs the base class's visit and then advances the wizard,
     * while a backward visit ends the run with FAILED instead of returning to an earlier step.
     */
    private class SilentPanelStep extends AbstractLoggingStep {
        SilentPanelStep(final String message) {
            super(appLogger, message);
        }
        /**
         * Takes no message and relies on the implicit call to AbstractLoggingStep's no-argument
         * constructor.
         */
        SilentPanelStep() {}
        @Override
        public void reverseVisitStep(final StepCallback callback) {
            exitHandler.exit(ExitStatus.FAILED);
        }
        @Override
        public void forwardVisitStep(final StepCallback callback) {
            super.forwardVisitStep(callback);
            callback.stepForward();
        }
    }

    /**
     * Step that stops the run: the base forward visit runs first, with the resource key's error
     * text as its message, and then the exit handler is called with FAILED. The callback is never
     * advanced, and going backward does nothing.
     */
    private class ExitImmediatelyStep extends AbstractLoggingStep {
        ExitImmediatelyStep(final SilentResourceKeys resourceKey) {
            super(appLogger, resourceKey.getString());
        }
        @Override
        public void reverseVisitStep(final StepCallback callback) {
            // nothing to do
        }
        @Override
        public void forwardVisitStep(final StepCallback callback) {
            super.forwardVisitStep(callback);
            exitHandler.exit(ExitStatus.FAILED);
        }
    }

/*
 * Public methods to construct various steps in the installation process.
 */
    @Override
    public Step buildWelcomeStep(
            final Model<ConnectionMode> connectionMode,
            final Step welcomeStep) {
        // Welcome and other informational panels have nothing to check, so they become
        // pass-through steps.
        return new SilentPanelStep();
    }

    @Override
    public Step buildInstallAgentWelcomeStep(
            final Step installOtherProductsStep,
            final String welcomeMessage,
            final String productName) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildLicenseAgreementStep(
            final Model<Boolean> agreed,
            final String licenseText) {
        // Without agreement, the run fails once this step is reached; for example, agreed holding
        // false yields an exit step carrying the license agreement error text.
        if (!agreed.get()) {
            return new ExitImmediatelyStep(SilentResourceKeys.LICENSE_AGREEMENT_ERROR);
        }
        return new SilentPanelStep();
    }

    @Override
    public Step buildLicenseAgreementStep(final Model<Boolean> agreed) {
        // Delegates with a null license text, so the same agreement check applies.
        return buildLicenseAgreementStep(agreed, null);
    }

    @Override
    public Step buildFikStep(
            final Model<Boolean> hasOwnFik,
            final Model<String> fik) {
        // Only the key string's length is checked; a zero-length key produces an exit step with
        // the key error.
        if (fik.get().length() == 0) {
            return new ExitImmediatelyStep(SilentResourceKeys.FIK_ERROR);
        }
        return new SilentPanelStep();
    }

    @Override
    public Step buildNextStepsStep(final String nextSteps) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildTypicalCustomStep(
            final Model<Boolean> installTypicalProductsModel,
            final String typicalDescriptionText) {
        return new SilentPanelStep();
    }

    @Override
    public <T> Step buildProductSelectionStep(
            final ProductModel<T> productSelectionModel,
            final ProductTableFormat<T> productTableFormat) {
        // At least one product must be selected; the download and uninstaller product selections
        // apply the same check with the same error text.
        if (!productSelectionModel.anySelected()) {
            return new ExitImmediatelyStep(SilentResourceKeys.PRODUCT_SELECTION_ERROR);
        }
        return new SilentPanelStep();
    }

    @Override
    public Step createMCRAlreadyInstalledPanelStep(
            final ImageIcon icon,
            final Model<String> folderSelectionModel,
            final Model<Boolean> isAddToPathSelection) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildInstallationOptionsStep(
            final InstallOptionModel installOptionsModel,
            final InstallOptionModel installOptionsModelForUsers) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildSymlinkOnlyInstallationOptionsStep(
            final InstallOptionModel... installOptionsModels) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildConfirmationStep(final String summary) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildConfirmationStep(final String summary, final boolean trials) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildDownloadConfirmationStep(final String summary) {
        return new SilentPanelStep();
    }

    @Override
    public <T> Step buildDownloadProductSelectionStep(final ProductModel<T> productSelectionModel,
                                          final ProductTableFormat<T> productTableFormat) {
        if (!productSelectionModel.anySelected()) {
            return new ExitImmediatelyStep(SilentResourceKeys.PRODUCT_SELECTION_ERROR);
        }
        return new SilentPanelStep();
    }

    @Override
    public Step createMCRFolderSelectionPanelStep(
            final DefaultedModel<String> folderSelectionModel,
            final FileSystem filesystem,
            final ImageIcon icon) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildInstallAgentFinalPanel(final String installHookOutput) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildTrialsWelcomePanelStep(final Collection<String> trialProductNames) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildTrialsFinalPanelStep() {
        return new SilentPanelStep();
    }

    @Override
    public Step buildFolderSelectionStep(
            final DefaultedModel<String> installationFolderModel) {
        // An empty installation folder ends the run with the folder selection error; the folder is
        // not checked for existence or permissions here.
        if (installationFolderModel.get().length() == 0) {
            return new ExitImmediatelyStep(SilentResourceKeys.FOLDER_SELECTION_ERROR);
        }
        return new SilentPanelStep();
    }

    @Override
    public Step buildUserAppFolderSelectionStep(
            final DefaultedModel<String> appFolderModel,
            final FileSystem filesystem,
            final InstallOptionModel installOptionsModel,
            final boolean onlyMap) {
        // Follows the same empty-folder rule as the installation folder, with the same error text.
        if (appFolderModel.get().length() == 0) {
            return new ExitImmediatelyStep(SilentResourceKeys.FOLDER_SELECTION_ERROR);
        }
        return new SilentPanelStep();
    }

    @Override
    public Step buildStatusStep(
            final BackgroundTask installationTask,
            final boolean trials) {
        // Both visits of this step are empty: it calls no callback and touches neither the task
        // nor the exit handler.
        return new Step() {
            @Override
            public void reverseVisitStep(final StepCallback callback) {
            }

            @Override
            public void forwardVisitStep(final StepCallback callback) {
            }
        };
    }

    @Override
    public Step buildStatusStep(
            final BackgroundTask task,
            final boolean trials,
            final boolean symlinkOnly) {
        // The symlink-only flag does not change the silent status step.
        return buildStatusStep(task, trials);
    }

    @Override
    public Step buildFinalPanelStep(
            final Model<CheckBoxConfiguration> nextPanel,
            final Model<CheckBoxConfiguration> trials,
            final boolean canSkipProductLicensing,
            final int mainProductId,
            final String resourceFolder) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildNotesStep(final String installationNotes) {
        // Places the notes on a new line after the label using the platform line separator; on
        // Linux, notes "abc" give "Notes: ", a newline, then "abc".
        return new SilentPanelStep("Notes: "
                + System.getProperty("line.separator")
                + installationNotes);
    }

/*
 * Public methods to construct steps required for the uninstaller.
 */
    @Override
    public <T> Step buildUninstallerProductSelectionStep(
            final ProductModel<T> productSelectionModel,
            final ProductTableFormat<T> productTableFormat,
            final Model<Boolean> hasUninstallerSymlinks,
            final InstallOptionModel... installOptionModel) {
        if (!productSelectionModel.anySelected()) {
            return new ExitImmediatelyStep(SilentResourceKeys.PRODUCT_SELECTION_ERROR);
        }
        return new SilentPanelStep();
    }

    @Override
    public Step buildUninstallerFinishStep() {
        return new SilentPanelStep();
    }

/*
 * Public methods to construct steps required for online activation and download.
 */

    @Override
    public Step buildLoginPanelStep(
            final Model<String> usernameModel,
            final Model<String> passwordModel,
            final Model<OptionSelectedState> optionSelectedStateModel) {
        // Both username and password must be non-empty; if either is empty, the option state is
        // left unchanged.
        if (usernameModel.get().length() == 0 || passwordModel.get().length() == 0) {
            return new ExitImmediatelyStep(SilentResourceKeys.USERACCOUNT_ERROR);
        }
        // Records that login was chosen at build time, before the step is ever visited.
        optionSelectedStateModel.set(OptionSelectedState.LOGIN);
        return new SilentPanelStep();
    }

    @Override
    public Step buildLoginPanelStep(
            final Model<String> usernameModel,
            final Model<String> passwordModel,
            final Model<Boolean> hasKeyModel,
            final Model<String> keyModel,
            final Model<OptionSelectedState> optionSelectedStateModel) {
        // A key given in the input file is used in place of a login, and must not be empty.
        if (hasKeyModel.get()) {
            // The state is set to KEY before the key is checked, so it stays KEY even when an
            // empty key yields an exit step.
            optionSelectedStateModel.set(OptionSelectedState.KEY);
            return buildFikStep(hasKeyModel, keyModel);
        }
        // Without a key, the login path is taken and needs both a username and a password.
        return buildLoginPanelStep(usernameModel, passwordModel, optionSelectedStateModel);
    }

    /**
     * Used by the activation key and account creation builders; visiting the step fails the run
     * with the welcome error text.
     */
    private Step createOnlineNotSupportedStep() {
        return new ExitImmediatelyStep(SilentResourceKeys.WELCOME_ERROR);
    }

    @Override
    public <T> Step buildEntitlementSelectionPanelStep(
            final Model<T[]> entitlementsModel,
            final Model<T> entitlementSelectionModel,
            final AccessibleTableFormat<T> tableFormat,
            final Model<Boolean> allowRefresh,
            final Model<String> activationKeyModel) {
        // Only the activation key is checked here; the entitlement list and the selection model
        // are not read.
        if (activationKeyModel.get().length() == 0) {
            return new ExitImmediatelyStep(SilentResourceKeys.ACTIVATION_KEY_ERROR);
        }
        // Refresh is switched off as a build-time side effect, and only when a key is present.
        allowRefresh.set(false);
        return new SilentPanelStep();
    }

    @Override
    public Step buildActivationKeyPanelStep(final Model<String> activationKeyModel) {
        return createOnlineNotSupportedStep();
    }

    @Override
    public Step buildCreateAccountPanelStep(
            final Model<String> usernameModel,
            final Model<String> newPasswordModel,
            final Model<String> confirmPasswordModel,
            final Model<String> hintModel,
            final Model<String> firstNameModel,
            final Model<String> lastNameModel,
            final Model<String> secondaryEmailModel) {
        return createOnlineNotSupportedStep();
    }

    @Override
    public Step buildLicenseFilePanelStep(final Model<String> licenseFileLocation) {
        // A zero-length license file path ends the run; the file itself is not opened here.
        if (licenseFileLocation.get().length() == 0) {
            return new ExitImmediatelyStep(SilentResourceKeys.LICENSE_FILE_ERROR);
        }
        return new SilentPanelStep();
    }

    @Override
    public Step buildLicenseServicePanelStep(
            final InstallOptionModel addLicenseService,
            final String defaultLicenseFilePath,
            final File originalLicenseFile,
            final File backupLicenseFile) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildVerifyEmailAddressPanelStep(
            final Model<String> email,
            final Model<String> secondaryEmail) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildDownloadInstallPanelStep(final Model<Boolean> downloadInstallSelectionModel) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildDownloadFolderSelectionStep(
            final DefaultedModel<File> selectedFolder,
            final PlatformModel<AvailablePlatform> selectedPlatform) {
        return new SilentPanelStep();
    }

    @Override
    public Step buildDownloadFinalPanelStep(
            final int mainProductId,
            final String resourceFolder,
            final Model<CheckBoxConfiguration> nextPanel) {
        return new SilentPanelStep();
    }
}
