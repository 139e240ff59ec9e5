/*
 * Declares one factory method per installer wizard step, each returning a Step built from the
 * values it is given. Arguments come either as Model or DefaultedModel holders or as plain values.
 * A step that takes a plain Installer or DownloadManager can only be created once that object
 * exists, while one taking a holder can be created before its value is filled in.
 * InstallCommandStepFactoryBat implements this interface by forwarding to another implementation.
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
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.io.File;
import java.util.Properties;

public interface InstallCommandStepFactory {

    Step createStartReadingArchivesStep(File[] sourceArchives);

    Step createWarnIfNotEnoughAvailableSpaceStep(FileSystem fileSystem);

    Step createEnforceAvailableSpaceStep(FileSystem fileSystem);

    /**
     * This method and the next four take the same kind of DefaultedModel<String>, so a caller can
     * build all five path checks from one destination holder.
     */
    Step createVerifyRootDirectoryStep(DefaultedModel<String> destinationDirectory);

    Step createCheckWritePermissionsStep(DefaultedModel<String> destinationDirectory);

    Step createCheckPathForNonEnglishCharactersStep(DefaultedModel<String> destinationDirectory);

    Step createCheckPathForInvalidCharactersStep(DefaultedModel<String> destinationDirectory);

    Step createCheckPathForExistenceStep(DefaultedModel<String> destinationDirectory);

    Step createCreateFolderIfItDoesNotAlreadyExistStep(DefaultedModel<String> destinationDirectory);

    /**
     * Unlike the neighbouring methods, this one takes a plain String named model, not a Model
     * holder.
     */
    Step createLoadNativeLibrariesStep(String model);

    /**
     * The Installer and DownloadManager come as holders here, but several later methods take a
     * plain Installer, so those steps can only be created once an Installer object is at hand.
     */
    Step createBuildInstallerStep(ValidatedFik validFik,
                                  Model<Installer> installer,
                                  Model<DownloadManager> downloadManager);

    Step createLoadFileListDataStep(File sourceHome);

    Step createBuildUninstallerStep(SourcePathProvider sourcePathProvider,
                                    Model<Installer> installer);

    /**
     * This method, like createCheckProductDependenciesStep, createDeleteDownloadedArchivesStep and
     * createDeleteDWSArchivesStep, takes a DownloadManager value, while createBuildInstallerStep,
     * createCheckForUpdatesStep, createGetUpdatesStep and createResetDownloadManagerStep take a
     * Model<DownloadManager>.
     */
    Step createCheckControllingProductsStep(Installer installer,
                                            DefaultedModel<String> destinationDirectory,
                                            DownloadManager downloadManager);

    Step createCheckProductDependenciesStep(Installer installer,
                                            DefaultedModel<String> destinationDirectory,
                                            DownloadManager downloadManager);

    Step createCheckUninstallerProductDependenciesStep(Installer installer,
                                                       File existingInstallerDir);

    Step createLaunchActivatorStep(Model<CheckBoxConfiguration> configuration, Properties inputsForActivator);

    Step createCloseUIStep();

    Step createApplyInstallationOptionSelection(Installer installer, InstallOption[] options);

    /**
     * Takes an existing Step as input, so its result is built on top of a step made elsewhere,
     * possibly by this same factory.
     */
    Step createRunTaskStep(Step step, BackgroundTask task);

    Step createConnectToServicesStep();

    Step createProxyConnectToServicesStep();

    Step createLoginStep(Model<String> licenseNumber, Model<String> username, Model<String> password);

    /**
     * createGetEntitlementsButAlwaysProceedStep has exactly the same parameters; callers choose
     * between the two by which step they want back.
     */
    Step createGetEntitlementsStep(final Model<String> activationToken,
                                   final Model<MWAEntitlement[]> entitlements);

    Step createGetEntitlementsButAlwaysProceedStep(final Model<String> activationToken,
                                                   final Model<MWAEntitlement[]> entitlements);

    Step createGetFikStep(final Model<MWAEntitlement> selectedEntitlementHolder,
                          final Model<String> fikHolder);

    /**
     * Five String holders go in and one Boolean holder comes along with them, all as Model
     * objects.
     */
    Step createCreateAccountStep(Model<String> accountToCreate, Model<String> emailAddress, Model<String> password, Model<String> firstName, Model<String> lastName, Model<Boolean> accountWasCreated);

    Step createConvertKeyToValidFikStep(Model<String> fik, Model<ValidatedFik> vfik);

    /**
     * Shares its signature with createCheckEnteredKeyIsActivationKeyStep: a key holder and a
     * Boolean holder.
     */
    Step createCheckEnteredKeyIsFikStep(Model<String> key, Model<Boolean> validKey);

    Step createCheckEnteredKeyIsActivationKeyStep(Model<String> key, Model<Boolean> validKey);

    Step createShowErrorMessageStep(String title, String message);

    Step createShowWarningMessageStep(String title, String message);

    Step createGetEntitlementByActivationKeyStep(Model<String> key, Model<String> token, Model<MWAEntitlement> singleEntitlement);

    Step createCheckForUpdatesStep(final Model<BitVer[]> bitVers, final Model<Boolean> updatesAreAvailable, final Model<DownloadManager> downloadManager);

    /**
     * The token is a holder but the license number is a plain String, so the license number must
     * be known when the step is created.
     */
    Step createGetUpdatesStep(Model<String> token, final String licenseNumber, final Model<Boolean> updatesDownloadedSuccessfully, final Model<DownloadManager> downloadManager);

    /**
     * Takes two separate Boolean holders, one for yes and one for no, rather than a single answer.
     */
    Step createShowQuestionMessageStep(final String title, final String message, final Model<Boolean> yesHolder, final Model<Boolean> noHolder);

    Step createConvertValidFikToBitVerStep(final Model<ValidatedFik> vfik, final Model<BitVer[]> bitVers);

    Step createValidateLicenseFileStep(Model<String> existingLicenseFilePath, final Model<String> token);

    Step createValidateLicenseServerSelectionStep(InstallOptionModel installOptionModel,
                                                  Service serviceRoot,
                                                  File wizardInputOptionFile);

    Step createCheckIfOverwriteImpossibleStep(DefaultedModel<String> destinationDirectory, Installer installer);

    Step createCheckOverwritesStep(DefaultedModel<String> destinationDirectory, Installer installer);

    Step createCheckIfNoProductsStep(Installer installer);

    Step createResetDownloadManagerStep(final Model<DownloadManager> downloadManager);

    /**
     * Takes an array of option models, unlike createValidateLicenseServerSelectionStep, which
     * takes just one.
     */
    Step createCheckSymbolicLinkCreationPermissionsStep(InstallOptionModel[] installOptionModel);

    Step createCheckUserHasAdminPrivilegesStep();

    Step createCheckAnyMatlabRunning();

    Step createDeleteDownloadedArchivesStep(final DownloadManager downloadManager, final ProductModel<AvailableProduct> productModel, final File destDir);

    Step createCheckEmulationMode();

    Step createAddDWSArchivesInDestinationStep(DefaultedModel<String> destinationDirectory, final Installer installer, final ValidatedFik vfik);

    Step createDeleteDWSArchivesStep(DownloadManager dwsDownloadManager, File destDir, Model<CheckBoxConfiguration> configuration);

    Step createApplyUninstallOptionSelection(Installer uninstaller, InstallOption instOption);

    /**
     * The token here is a plain String fixed at creation, unlike the Model<String> token taken by
     * createGetUpdatesStep and createValidateLicenseFileStep.
     */
    Step createLaunchDeactivationStep(final Installer uninstaller, final String token, final Properties inputsForDeactivator);

    Step createConfirmPasswordsMatchStep(final Model<String> password, final Model<String> confirmPassword);

    Step createConfirmEmailsMatchStep(final Model<String> email, final Model<String> confirmEmail);

    /**
     * Takes no arguments, like createCloseUIStep, createConnectToServicesStep and the other
     * zero-argument factory methods.
     */
    Step createFinishReadingArchivesStep();
}
