/*
 * Wraps another InstallCommandStepFactory and forwards each call to it unchanged, returning
 * whatever Step it builds. The one exception is createCheckIfOverwriteImpossibleStep: it returns
 * its own Step that ignores its arguments and never calls inner. That Step moves forward or back
 * as soon as it is visited. The wrapper holds no state except the final inner reference, so it
 * adds no order of calls of its own beyond whatever inner requires.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.service.Service;
import com.mathworks.internal.dws.client.v3.BitVer;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.io.File;
import java.util.Properties;

/**
 * Because inner is typed as the interface, it may be any implementation, including another wrapper
 * like this one.
 */
public final class InstallCommandStepFactoryBat implements InstallCommandStepFactory {

    private final InstallCommandStepFactory inner;

    /**
     * inner is not checked here. If it is null, every forwarded method throws NullPointerException
     * when first called; createCheckIfOverwriteImpossibleStep still works, because it never
     * touches inner.
     */
    public InstallCommandStepFactoryBat(final InstallCommandStepFactory inner) {
        this.inner = inner;
    }

    /**
     * From here on, each method except createCheckIfOverwriteImpossibleStep returns exactly the
     * Step inner builds, with the same arguments in the same order.
     */
    public Step createStartReadingArchivesStep(final File[] sourceArchives) {
        return inner.createStartReadingArchivesStep(sourceArchives);
    }

    public Step createWarnIfNotEnoughAvailableSpaceStep(final FileSystem fileSystem) {
        return inner.createWarnIfNotEnoughAvailableSpaceStep(fileSystem);
    }

    public Step createEnforceAvailableSpaceStep(final FileSystem fileSystem) {
        return inner.createEnforceAvailableSpaceStep(fileSystem);
    }

    public Step createVerifyRootDirectoryStep(final DefaultedModel<String> destinationDirectory) {
        return inner.createVerifyRootDirectoryStep(destinationDirectory);
    }

    public Step createCheckWritePermissionsStep(final DefaultedModel<String> destinationDirectory) {
        return inner.createCheckWritePermissionsStep(destinationDirectory);
    }

    public Step createCheckPathForNonEnglishCharactersStep(final DefaultedModel<String> destinationDirectory) {
        return inner.createCheckPathForNonEnglishCharactersStep(destinationDirectory);
    }

    public Step createCheckPathForInvalidCharactersStep(final DefaultedModel<String> destinationDirectory) {
        return inner.createCheckPathForInvalidCharactersStep(destinationDirectory);
    }


    public Step createCheckPathForExistenceStep(final DefaultedModel<String> destinationDirectory) {
        return inner.createCheckPathForExistenceStep(destinationDirectory);
    }

    public Step createCreateFolderIfItDoesNotAlreadyExistStep(final DefaultedModel<String> destinationDirectory) {
        return inner.createCreateFolderIfItDoesNotAlreadyExistStep(destinationDirectory);
    }

    public Step createLoadNativeLibrariesStep(final String model) {
        return inner.createLoadNativeLibrariesStep(model);
    }

    /**
     * The holders are passed on as they are, without unwrapping, so this class reads none of their
     * values.
     */
    public Step createBuildInstallerStep(final ValidatedFik validFik,
                                         final Model<Installer> installer,
                                         final Model<DownloadManager> downloadManager) {
        return inner.createBuildInstallerStep(validFik, installer, downloadManager);
    }

    public Step createLoadFileListDataStep(final File sourceHome) {
        return inner.createLoadFileListDataStep(sourceHome);
    }

    public Step createBuildUninstallerStep(final SourcePathProvider sourcePathProvider,
                                           final Model<Installer> installer) {
        return inner.createBuildUninstallerStep(sourcePathProvider, installer);
    }

    /**
     * The parameter is named installationPath here and destinationDirectory in the interface; Java
     * binds arguments by position, so it is passed through as the same second argument either way.
     */
    public Step createCheckControllingProductsStep(final Installer installer,
                                                   final DefaultedModel<String> installationPath,
                                                   final DownloadManager downloadManager) {
        return inner.createCheckControllingProductsStep(installer, installationPath, downloadManager);
    }

    public Step createCheckProductDependenciesStep(final Installer installer,
                                                   final DefaultedModel<String> destinationDirectory,
                                                   final DownloadManager downloadManager) {
        return inner.createCheckProductDependenciesStep(installer, destinationDirectory, downloadManager);
    }

    public Step createCheckUninstallerProductDependenciesStep(final Installer installer,
                                                              final File existingInstallerDir) {
        return inner.createCheckUninstallerProductDependenciesStep(installer, existingInstallerDir);
    }

    public Step createLaunchActivatorStep(final Model<CheckBoxConfiguration> configuration,
                                          final Properties inputsForActivator) {
        return inner.createLaunchActivatorStep(configuration, inputsForActivator);
    }

    public Step createCloseUIStep() {
        return inner.createCloseUIStep();
    }

    public Step createApplyInstallationOptionSelection(final Installer installer, final InstallOption[] options) {
        return inner.createApplyInstallationOptionSelection(installer, options);
    }

    /**
     * The given step is handed to inner as is, without any wrapping by this class.
     */
    public Step createRunTaskStep(final Step step, final BackgroundTask task) {
        return inner.createRunTaskStep(step, task);
    }

    public Step createConnectToServicesStep() {
        return inner.createConnectToServicesStep();
    }

    public Step createProxyConnectToServicesStep() {
        return inner.createProxyConnectToServicesStep();
    }

    public Step createLoginStep(final Model<String> licenseNumber,
                                final Model<String> username,
                                final Model<String> password) {
        return inner.createLoginStep(licenseNumber, username, password);
    }

    /**
     * Named token here and activationToken in the interface; only the position matters, so inner
     * receives it as the first argument.
     */
    public Step createGetEntitlementsStep(final Model<String> token,
                                          final Model<MWAEntitlement[]> entitlements) {
        return inner.createGetEntitlementsStep(token, entitlements);
    }

    public Step createGetEntitlementsButAlwaysProceedStep(final Model<String> token,
                                                          final Model<MWAEntitlement[]> entitlements) {
        return inner.createGetEntitlementsButAlwaysProceedStep(token, entitlements);
    }

    public Step createGetFikStep(Model<MWAEntitlement> selectedEntitlementHolder, Model<String> fikHolder) {
        return inner.createGetFikStep(selectedEntitlementHolder, fikHolder);
    }

    /**
     * The first holder is named activationKey here and accountToCreate in the interface; it
     * reaches inner in the same first position.
     */
    public Step createCreateAccountStep(Model<String> activationKey, Model<String> emailAddress, Model<String> password, Model<String> firstName, Model<String> lastName, Model<Boolean> accountWasCreated) {
        return inner.createCreateAccountStep(activationKey, emailAddress, password, firstName, lastName, accountWasCreated);
    }

    public Step createConvertKeyToValidFikStep(Model<String> fik, Model<ValidatedFik> vfik) {
        return inner.createConvertKeyToValidFikStep(fik, vfik);
    }

    public Step createCheckEnteredKeyIsFikStep(Model<String> key, Model<Boolean> validKeyHolder) {
        return inner.createCheckEnteredKeyIsFikStep(key, validKeyHolder);
    }


    public Step createCheckEnteredKeyIsActivationKeyStep(Model<String> key, Model<Boolean> validKeyHolder) {
        return inner.createCheckEnteredKeyIsActivationKeyStep(key, validKeyHolder);
    }

    public Step createShowErrorMessageStep(String title, String message) {
        return inner.createShowErrorMessageStep(title, message);
    }

    public Step createShowWarningMessageStep(String title, String message) {
        return inner.createShowWarningMessageStep(title, message);
    }

    public Step createGetEntitlementByActivationKeyStep(Model<String> activationKey, Model<String> token, Model<MWAEntitlement> singleEntitlement) {
        return inner.createGetEntitlementByActivationKeyStep(activationKey, token, singleEntitlement);
    }

    public Step createCheckForUpdatesStep(Model<BitVer[]> bitVers, Model<Boolean> updatesAreAvailable, Model<DownloadManager> downloadManager) {
        return inner.createCheckForUpdatesStep(bitVers, updatesAreAvailable, downloadManager);
    }

    /**
     * The second argument is named arch here and licenseNumber in the interface; the String goes
     * through unchanged in the second position.
     */
    public Step createGetUpdatesStep(final Model<String> token, final String arch, final Model<Boolean> updatesDownloadedSuccessfully, final Model<DownloadManager> downloadManager) {
        return inner.createGetUpdatesStep(token, arch, updatesDownloadedSuccessfully, downloadManager);
    }

    @Override
    public Step createShowQuestionMessageStep(String title, String message, Model<Boolean> yesHolder, Model<Boolean> noHolder) {
        return inner.createShowQuestionMessageStep(title, message, yesHolder, noHolder);
    }

    @Override
    public Step createConvertValidFikToBitVerStep(Model<ValidatedFik> vfik, Model<BitVer[]> bitVers) {
        return inner.createConvertValidFikToBitVerStep(vfik, bitVers);
    }

    @Override
    public Step createValidateLicenseFileStep(Model<String> existingLicenseFilePath, Model<String> extraServersHolder) {
        return inner.createValidateLicenseFileStep(existingLicenseFilePath, extraServersHolder);
    }

    public Step createValidateLicenseServerSelectionStep(InstallOptionModel installOptionModel,
                                                         Service serviceRoot,
                                                         File wizardInputOptionFile) {
        return inner.createValidateLicenseServerSelectionStep(installOptionModel, serviceRoot, wizardInputOptionFile);
    }

    // The overwrite check is skipped here; the step just passes through in both directions.
    public Step createCheckIfOverwriteImpossibleStep(DefaultedModel<String> destinationDirectory, Installer installer) {
        // Neither argument is read, so either may be null. Inner's version of this check is never
        // created, and each call returns a new stateless Step.
        return new Step() {
            // Calls stepBack at once, so going backward passes over this step without any check or
            // prompt.
            public void reverseVisitStep(final StepCallback callback) {
                callback.stepBack();
            }

            // Calls stepForward at once, without looking at the destination directory or the
            // installer.
            public void forwardVisitStep(final StepCallback callback) {
                callback.stepForward();
            }
        };
    }

    /**
     * Unlike the step above, the overwrite check built here is forwarded to inner as normal.
     */
    public Step createCheckOverwritesStep(final DefaultedModel<String> destinationDirectory,
                                          final Installer installer) {
        return inner.createCheckOverwritesStep(destinationDirectory, installer);
    }

    public Step createCheckIfNoProductsStep(Installer installer) {
        return inner.createCheckIfNoProductsStep(installer);
    }

    /**
     * Named existingDownloadManagerHolder here and downloadManager in the interface; the same
     * holder goes to inner.
     */
    public Step createResetDownloadManagerStep(Model<DownloadManager> existingDownloadManagerHolder) {
        return inner.createResetDownloadManagerStep(existingDownloadManagerHolder);
    }

    public Step createCheckSymbolicLinkCreationPermissionsStep(InstallOptionModel[] installOptionModel) {
        return inner.createCheckSymbolicLinkCreationPermissionsStep(installOptionModel);
    }

    public Step createCheckUserHasAdminPrivilegesStep() {
        return inner.createCheckUserHasAdminPrivilegesStep();
    }

    public Step createCheckAnyMatlabRunning() {
        return inner.createCheckAnyMatlabRunning();
    }

    /**
     * The product holder is named fullyAvailableProductsHolder here and productModel in the
     * interface; it is passed through in the second position.
     */
    public Step createDeleteDownloadedArchivesStep(final DownloadManager downloadManager, ProductModel<AvailableProduct> fullyAvailableProductsHolder, File destDir) {
        return inner.createDeleteDownloadedArchivesStep(downloadManager, fullyAvailableProductsHolder, destDir);
    }

    public Step createCheckEmulationMode() {
        return inner.createCheckEmulationMode();
    }

    public Step createAddDWSArchivesInDestinationStep(final DefaultedModel<String> destinationDirectory,
                                                      final Installer installer,
                                                      final ValidatedFik vfik) {
        return inner.createAddDWSArchivesInDestinationStep(destinationDirectory, installer, vfik);
    }

    /**
     * Takes a DownloadManager value rather than a holder, so the caller must already have the
     * manager when creating this step.
     */
    public Step createDeleteDWSArchivesStep(final DownloadManager dwsDownloadManager, final File destDir, final Model<CheckBoxConfiguration> configuration) {
        return inner.createDeleteDWSArchivesStep(dwsDownloadManager, destDir, configuration);
    }

    public Step createApplyUninstallOptionSelection(Installer uninstaller, InstallOption instOption) {
        return inner.createApplyUninstallOptionSelection(uninstaller, instOption);
    }

    /**
     * Named licenseNumber here and token in the interface; the String is forwarded as inner's
     * second argument whatever it holds.
     */
    public Step createLaunchDeactivationStep(final Installer uninstaller, final String licenseNumber, final Properties inputsForDeactivator) {
        return inner.createLaunchDeactivationStep(uninstaller, licenseNumber, inputsForDeactivator);
    }

    public Step createConfirmPasswordsMatchStep(final Model<String> password, final Model<String> confirmPassword) {
        return inner.createConfirmPasswordsMatchStep(password, confirmPassword);
    }

    public Step createConfirmEmailsMatchStep(final Model<String> email, final Model<String> confirmEmail) {
        return inner.createConfirmEmailsMatchStep(email, confirmEmail);
    }

    public Step createFinishReadingArchivesStep() {
        // Forwarded like the rest. The wrapper's only field is final, so these methods may be
        // called in any order and any number of times, and each result is whatever inner returns.
        return inner.createFinishReadingArchivesStep();
    }
}
