/*
 * Declares one factory method per wizard step, each returning a Step that the install,
 * download-only and uninstall flows can chain together. Most methods take Model or DefaultedModel
 * holders rather than plain values, so steps built from the same holder can share data: one step
 * writes into a holder that a later step reads. Install-root paths travel as
 * DefaultedModel<String> and download folders as DefaultedModel<File>. Several methods come as
 * overloads that differ only in whether an argument is a plain value, an array or a Model. A
 * platform-specific implementation overrides a subset of these methods.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.ComponentData;
import com.mathworks.install.Downloader;
import com.mathworks.install.DownloaderBuilder;
import com.mathworks.install.InstallOption;
import com.mathworks.install.InstallableProduct;
import com.mathworks.install.Installer;
import com.mathworks.install.Product;
import com.mathworks.install.SoftwareManager;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.service.Service;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install_task.BackgroundTask;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.InstallerDownloadURLInfo;
import com.mathworks.instutil.LicenseNumberProvider;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.webservices.dws.client.rest.model.EntitledProduct;
import com.mathworks.webservices.dws.client.rest.model.ReleaseData;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.awt.Image;
import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public interface InstallCommandStepFactory {
    /**
     * Takes the file-list files up front. Its counterpart createFinishReadingArchivesStep takes no
     * arguments at all.
     */
    Step createStartReadingArchivesStep(File[] fileListFiles);

    /**
     * Takes a FileSystem object directly, so it must exist when the step is built. The
     * createError… variants take a Model<FileSystem> instead.
     */
    Step createWarnIfNotEnoughAvailableSpaceStep(FileSystem fileSystem);

    /**
     * Install-root checks such as this one take a String-path model. The download-folder
     * counterpart createVerifyDownloadRootDirectoryStep takes a File model instead.
     */
    Step createVerifyRootDirectoryStep(DefaultedModel<String> rootModel);

    Step createCheckWritePermissionsStep(DefaultedModel<String> model);

    /**
     * The parameter is named for downloads, but it holds a String path like the install-root
     * checks.
     */
    Step createCheckPathForNonEnglishCharactersStep(DefaultedModel<String> downloadDefaultedModel);

    /**
     * The Linux implementation pairs this with the File-based download variant below, using the
     * same allowed-character text, pattern and resource key.
     */
    Step createCheckPathForInvalidCharactersStep(DefaultedModel<String> model);

    Step createCheckDownloadPathForInvalidCharactersStep(DefaultedModel<File> downloadDefaultedModel);

    Step createCheckPathForExistenceStep(DefaultedModel<String> model);

    /**
     * Works on a String-path model. createDownloadFolderIfItDoesNotAlreadyExistStep is the
     * File-model counterpart for download folders.
     */
    Step createCreateFolderIfItDoesNotAlreadyExistStep(DefaultedModel<String> downloadDefaultedModel);

    Step createLoadNativeLibrariesStep(String matlabRoot);

    /**
     * The result goes into installerBuilderModel. createBuildInstallerStepForInstallAgent has an
     * identical signature but is a separate entry point.
     */
    Step createBuildInstallerStep(Model<ValidatedFik> fikModel, Model<Installer> installerBuilderModel);

    Step createLoadFileListDataStep(File dir);

    /**
     * Builds from an archive-directory provider instead of a validated FIK model, unlike the
     * install-side builder.
     */
    Step createBuildUninstallerStep(SourcePathProvider archiveDirProvider, Model<Installer> installerBuilderModel);

    /**
     * Takes an Installer instance rather than a Model<Installer>, so the installer must already
     * exist when this step is created, not merely when it runs.
     */
    Step createCheckControllingProductsStep(Installer installer, DefaultedModel<String> destinationFolder);

    Step createCheckProductDependenciesStep(SoftwareManager manager, DefaultedModel<String> model);

    /**
     * Takes an Installer instance and a fixed File root. The overload further down takes a
     * Model<Installer> plus an extra Boolean holder.
     */
    Step createCheckUninstallerProductDependenciesStep(Installer installer, File uninstallerRoot);

    Step createLaunchActivatorStep(Model<CheckBoxConfiguration> configurationModel, Properties properties);

    Step createCloseUIStep();

    /**
     * Array form. A Model-based overload and a varargs uninstall variant,
     * createApplyUninstallOptionSelection, also exist.
     */
    Step createApplyInstallationOptionSelection(Installer installerModel, InstallOption[] options);

    /**
     * Combines a separate debug Step with the BackgroundTask it runs.
     */
    Step createRunTaskStep(Step debugStep, BackgroundTask task);

    Step createConnectToServicesStep();

    Step createProxyConnectToServicesStep();

    /**
     * All five arguments are holders, so credentials, key, success flag and status can be shared
     * with other steps built from the same holders.
     */
    Step createLoginStep(
            Model<String> oldUsername,
            Model<String> oldPassword,
            Model<String> currentActivationKey,
            Model<Boolean> loginSuccessfulAtDialogModel,
            Model<String> status);

    Step createLoginVerificationStep(
            Model<String> value,
            Model<String> model,
            Model<Boolean> loginSuccessfulAtDialogModel);

    /**
     * createGetEntitlementsButAlwaysProceedStep has the same inputs minus the status holder.
     */
    Step createGetEntitlementsStep(Model<String> currentActivationKey, Model<MWAEntitlement[]> entitlements, Model<String> status);

    Step createGetEntitlementsButAlwaysProceedStep(Model<String> currentActivationKey, Model<MWAEntitlement[]> entitlements);

    /**
     * Reads from an entitlement holder and writes a String holder named for the FIK.
     */
    Step createGetFikStep(Model<MWAEntitlement> entitlementModel, Model<String> fikModel);

    Step createCreateAccountStep(
            Model<String> firstModel,
            Model<String> lastModel,
            Model<String> usernameModel,
            Model<String> passwordModel,
            Model<String> confirmModel,
            Model<Boolean> accountModel);

    /**
     * Despite its name, zipPath is the ValidatedFik holder this step is given alongside the key.
     */
    Step createConvertKeyToValidFikStep(Model<String> key, Model<ValidatedFik> zipPath);

    Step createCheckEnteredKeyIsFikStep(Model<String> key, Model<Boolean> fikModel);

    /**
     * FIK-based form. The entitlement-based form below also takes a ValidatedFik holder.
     */
    Step createCheckJitOrTeuEnabledFikStep(
            Model<ValidatedFik> validFikModel,
            Model<String> listenerPort,
            LicenseNumberProvider model);

    Step createCheckJitOrTeuEnabledEntitlementStep(
            Model<MWAEntitlement> oldEntitlementModel,
            Model<String> listenerPort,
            Model<ValidatedFik> fikModel,
            LicenseNumberProvider model);

    Step createUpdateLicenseProviderStep(Model<MWAEntitlement> entitlementModel, LicenseNumberProvider model);

    Step createShowErrorMessageStep(String title, String message);

    Step createShowWarningMessageStep(String title, String message);

    /**
     * Looks up by activation key. createGetEntitlementByIdStep takes its status as a plain String
     * instead of a holder.
     */
    Step createGetEntitlementByActivationKeyStep(Model<String> key, Model<String> fikModel, Model<MWAEntitlement> entitlementModel);

    /**
     * This overload takes the activation key as a Model<String>; the next one takes it as a fixed
     * String.
     */
    Step createCheckForUpdatesStep(
            Model<Boolean> transientModel,
            Model<Boolean> downloadOnlyModel,
            Model<String> rootModel,
            Model<MWAEntitlement> entitlementModel,
            Model<ReleaseData[]> releaseDatasModel,
            Model<ValidatedFik> fikModel,
            Model<Boolean> updatesAvailableModel,
            Model<String> currentActivationKey);

    Step createCheckForUpdatesStep(
            Model<Boolean> transientModel,
            Model<Boolean> downloadOnlyModel,
            Model<String> rootModel,
            Model<MWAEntitlement> entitlementModel,
            Model<ReleaseData[]> releaseDatasModel,
            Model<ValidatedFik> fikModel,
            Model<Boolean> updatesAvailableModel,
            String currentActivationKey);

    /**
     * The second overload adds one trailing String argument. The download-only variant
     * additionally takes a DownloaderBuilder holder.
     */
    Step createGetUpdatesStep(Model<String> downloadFolderModel, Model<Boolean> downloadOnlyModel, Model<ReleaseData[]> fileListsModel);

    Step createGetUpdatesStep(Model<String> downloadFolderModel, Model<Boolean> downloadOnlyModel, Model<ReleaseData[]> fileListsModel, String arg);

    Step createGetUpdatesInDownloadOnlyFlowStep(Model<String> downloadFolderModel, Model<Boolean> downloadOnlyModel, Model<ReleaseData[]> fileListsModel, Model<DownloaderBuilder> builderModel);

    /**
     * Writes the resolved installer URL data into urlInfos, which createBuildDownloaderStep also
     * accepts.
     */
    Step createGetInstallerInDownloadOnlyCallable(Model<Boolean> downloadOnlyModel, Model<String[]> productNamesModel, Model<String> downloadFolderModel, Model<InstallerDownloadURLInfo[]> urlInfos);

    /**
     * Both outcomes are reported through separate Boolean holders: confirmed and cancelled.
     */
    Step createShowQuestionMessageStep(String title, String message, Model<Boolean> confirmedModel, Model<Boolean> cancelledModel);

    Step createValidateLicenseFileStep(Model<String> serverList, Model<String> fileModel);

    /**
     * On Linux this returns a step that always steps forward or back, without inspecting its
     * arguments.
     */
    Step createValidateLicenseServerSelectionStep(InstallOptionModel model, Service service, File file);

    /**
     * Takes Model<Installer>, whereas createCheckOverwritesStep below takes a ready Installer.
     */
    Step createCheckIfOverwriteImpossibleStep(DefaultedModel<String> installRootModel, Model<Installer> modulesModel);

    Step createCheckOverwritesStep(DefaultedModel<String> rootModel, Installer installer);

    <T extends SoftwareManager> Step createCheckIfNoProductsInFIKFlowStep(Model<T> softwareManagerModel);

    /**
     * On Linux this is the same step as createCheckWritePermissionsStep on the same root model.
     */
    Step createCheckSymbolicLinkCreationPermissionsStep(DefaultedModel<String> rootModel);

    /**
     * The second parameter is a plain File, despite its name.
     */
    Step createDeleteDownloadedArchivesStep(ProductModel<AvailableProduct> productModelModel, File downloadDefaultedModel);

    /**
     * All three arguments are fixed values captured when the step is built.
     */
    Step createAddDWSArchivesInDestinationStep(DefaultedModel<File> downloadDefaultedModel, Installer value, ValidatedFik validatedFik);

    Step createDeleteDWSArchivesStep(Model<File> destinationModel, Model<CheckBoxConfiguration> configurationModel);

    /**
     * Varargs counterpart of createApplyInstallationOptionSelection for the uninstall flow.
     */
    Step createApplyUninstallOptionSelection(Installer installerModel, InstallOption... options);

    /**
     * The activation key is passed as a String here, not a holder.
     */
    Step createLaunchDeactivationStep(
            Installer installerModel,
            String activationKey,
            Properties properties);

    /**
     * Both values are read from holders, so they can be filled by earlier input steps.
     */
    Step createConfirmPasswordsMatchStep(Model<String> first, Model<String> second);

    Step createConfirmEmailsMatchStep(Model<String> first, Model<String> second);

    Step createFinishReadingArchivesStep();

    Step createCheckForFolderConflictStep(DefaultedModel<String> model);

    Step createCheckInstallerRequirementsStep();

    Step createCheckUninstallerRequirementsStep();

    /**
     * Takes a PanelStepBuilder, not a Model, even though the parameter name says model.
     */
    Step createLicenseAgreementStep(PanelStepBuilder licenseAgreementModelModel, Model<Boolean> installModel);

    Step createCheckUninstallerControllingProductStep(Installer installerModel, File uninstallerRoot);

    /**
     * Reads an entitlement array and a download-only flag, and uses a separate Boolean holder for
     * its availability result.
     */
    Step createIsDownloadOnlyPermissionAvailableStep(Model<MWAEntitlement[]> entitlementsModel, Model<Boolean> downloadOnlyModel, Model<Boolean> isAvailableModel);

    /**
     * The Linux implementation builds its command from the checkbox configuration holder alone.
     */
    Step createOpenDownloadLocationStep(
            DefaultedModel<File> downloadDefaultedModel,
            Model<CheckBoxConfiguration> configurationModel);

    Step createVerifyDownloadRootDirectoryStep(DefaultedModel<File> model);

    Step createDownloadFolderIfItDoesNotAlreadyExistStep(DefaultedModel<File> model);

    Step createCheckWritePermissionsForDownloadFolderStep(DefaultedModel<File> model);

    /**
     * The three-argument overload further down adds a transient-flag holder.
     */
    Step createAlwaysGetUpdatesIfAvailableStep(Model<Boolean> downloadOnlyModel, Model<Boolean> updatesAvailableModel);

    /**
     * Shares the ReleaseData and EntitledProduct holders with the download-only downloader steps.
     */
    Step createCheckForUpdatesInDownloadOnlyStep(Model<Boolean> downloadOnlyModel, Model<String> currentActivationKey, Model<ReleaseData[]> dataModel, Model<EntitledProduct[]> entitledProductsModel, PlatformModel<AvailablePlatform> platformModel);

    /**
     * Takes both a builder holder and a concrete DownloaderBuilder.
     * createFinishReadingDownloadFolderArchives takes only the holder.
     */
    Step createStartReadingDownloadFolderArchives(DefaultedModel<File> model, Model<DownloaderBuilder> builderModel, DownloaderBuilder downloaderBuilder);

    Step createFinishReadingDownloadFolderArchives(Model<DownloaderBuilder> builderModel);

    /**
     * Writes a Downloader into fileModel from the builder, URL info and entitled-product holders.
     */
    Step createBuildDownloaderStep(Model<DownloaderBuilder> builderModel, Model<Downloader> fileModel, Model<InstallerDownloadURLInfo[]> installerFileModel, Model<EntitledProduct[]> comparisonsModel);

    /**
     * Array overload. The Model<InstallOption[]> overload below serves flows where the options are
     * computed by an earlier step.
     */
    Step setInstallOptionsForPolyspaceStep(InstallOption[] activate);

    /**
     * Validity, message and resource key are fixed when the step is built.
     */
    Step createValidStateCheck(boolean valid, String message, String resource);

    Step createSetFrameImagesStep(List<Image> images);

    Step createWarnIfNotEnoughAvailableDownloadSpaceStep(FileSystem fileSystem, String downloadFolder);

    /**
     * Reads the Downloader holder filled by createBuildDownloaderStep or
     * createBuildLightweightDownloaderStep.
     */
    Step createCheckIfAllProductsDownloaded(Model<Downloader> modelModel, DefaultedModel<File> model);

    Step createAssociateSelfStep(Model<String> username, Model<String> licenseFilePath);

    /**
     * Combines builder, platform selection and download-only flag, and writes product names into
     * productNamesModel.
     */
    Step createGetInstallerNameForSelectedPlatforms(Model<DownloaderBuilder> builderModel, PlatformModel<AvailablePlatform> platformModel, Model<String[]> productNamesModel, Model<Boolean> downloadOnlyModel);

    Step createIsLNUOnlyStep(Model<MWAEntitlement> entitlementModel, Model<Boolean> lnuOnlyModel);

    /**
     * Takes a holder of language names plus a single language String.
     */
    Step createGetLanguagesStep(Model<String[]> languages, String language);

    /**
     * Takes a Boolean holder, a working directory and command-line properties.
     */
    Step createMarkerFileForLNUEntitlementsStep(Model<Boolean> model, File workingDir, Properties mwacmdlineProps);

    Step createWarningMessageIfMATLABRunning(DefaultedModel<String> installRootModel);

    Step createCheckProductFamilyAndVersionStep(DefaultedModel<String> installRootModel, Model<Installer> modulesModel);

    /**
     * Reads an array holder of entitlements and writes a single-entitlement holder.
     */
    Step createGetFirstEntitlementStep(Model<MWAEntitlement[]> allEntitlementsModel, Model<MWAEntitlement> entitlementModel);

    /**
     * The InstallModelFactory builds the resulting model, which goes into fileSystemModelModel for
     * steps that take Model<FileSystem>.
     */
    Step createFileSystemStep(
            Model<Installer> installerBuilderModel,
            DefaultedModel<String> installRootModel,
            Model<FileSystem> fileSystemModelModel,
            InstallModelFactory factory);

    Step createProductModelStep(
            Model<Installer> installerBuilderModel,
            Model<ProductModel> productModelModel,
            InstallModelFactory factory);

    /**
     * Reads the installer holder and writes the options array into optionsModel, which the
     * Model-based Polyspace and apply-selection overloads accept.
     */
    Step createInstallOptionsForSelectedProductsStep(
            Model<InstallOption[]> optionsModel,
            Model<Installer> modulesModel);

    Step setInstallOptionsForPolyspaceStep(Model<InstallOption[]> installOptionsModelModel);

    Step createApplyInstallationOptionSelection(
            Model<Installer> installerBuilderModel,
            Model<InstallOption[]> installOptionsModelModel);

    Step createPreventOverwritesStep(DefaultedModel<String> installRootModel, Model<Installer> modulesModel);

    /**
     * The product names and license file path are fixed at construction. Only the username and the
     * entitlement holders are Models.
     */
    Step createGenerateEntitlementStep(Model<String> username,
                                       Collection<String> productNames,
                                       String licenseFilePath,
                                       Model<MWAEntitlement> entitlementModel);

    Step createActivationPropertiesFromInstallerProperties(Model<MWAEntitlement> entitlementModel, Properties properties);

    Step createBuildInstallerStepForInstallAgent(Model<ValidatedFik> fikModel, Model<Installer> installerBuilderModel);

    /**
     * Model-based counterpart of the warn-if-not-enough-space steps, which take a FileSystem
     * directly.
     */
    Step createErrorIfNotEnoughAvailableInstallSpaceStep(Model<FileSystem> fileSystemModel, Model<String> installRootModel);

    Step createErrorIfNotEnoughAvailableDownloadSpaceStep(Model<FileSystem> fileSystemModel, Model<String> downloadFolderModel);

    <T extends SoftwareManager> Step createCheckIfNoProductsStep(Model<T> softwareManagerModel);

    /**
     * Same signature as createCheckOverwritesStep, which takes a ready Installer.
     */
    Step createCheckOverwritesForMCRStep(DefaultedModel<String> rootModel, Installer installer);

    Step createShowExcessEntitlementsErrorStep(Model<String> entitlementIdsModelModel);

    /**
     * Takes the collector itself rather than a holder.
     */
    Step createUdcPingStep(UsageDataCollector usageDataCollectorModel);

    Step createCollectUdcGpuInfoStep(String instDirectory);

    Step createCollectUdcCpuInfoStep(String path);

    Step createCollectUdcWindowsVersionBuildInfoStep(String path);

    /**
     * Takes its status as a fixed String, unlike createGetEntitlementByActivationKeyStep.
     */
    Step createGetEntitlementByIdStep(Model<String> activationKeyModelModel, Model<MWAEntitlement> entitlementModelModel, String status);

    Step createGetAvailableProductsStep(Model<Product[]> productsModel, Model<Installer> installerBuilderModel);

    /**
     * Lighter form of createBuildDownloaderStep: builder and result holders only.
     */
    Step createBuildLightweightDownloaderStep(Model<DownloaderBuilder> builderModel, Model<Downloader> fileModel);

    /**
     * The download folder is fixed at construction, while the created BackgroundTask goes into
     * downloadTaskModel.
     */
    Step createDownloadTaskStep(Model<Downloader> model, File downloadFolder, Model<BackgroundTask> downloadTaskModel, InstallModelFactory factory);

    <T extends SoftwareManager> Step createGetInstructionSetDependenciesStep(Model<Map<InstallableProduct, List<ComponentData>>> dependenciesModel, Model<List<String>> productName, Model<T> softwareManagerModel);

    /**
     * The overload below adds a Boolean holder and an uninstall root.
     */
    Step createSelectDependentProductsStep(Model<Installer> installerBuilderModel);

    /**
     * Reads the installed-product model and reports through addModel, a holder the uninstall
     * dependency overloads also take.
     */
    Step createCheckIfControllingProductSelectedToBeUninstalledStep(ProductModel<AvailableProduct> productModel, Model<Boolean> addModel);

    Step createCheckUninstallerProductDependenciesStep(Model<Installer> installerBuilderModel, File uninstallerRoot, Model<Boolean> addModel);

    Step createSelectDependentProductsStep(Model<Installer> installerBuilderModel, Model<Boolean> addModel, File uninstallerRoot);

    Step createCheckUninstallPermissionsStep(String productRoot);

    /**
     * Writes into installedProductsModel, which createInstallProductTableFormat reads.
     */
    Step createInstalledProductModelStep(Installer installerBuilderModel, DefaultedModel<String> installRootModel, InstallModelFactory factory, Model<ProductModel<AvailableProduct>> installedProductsModel);

    Step createInstallProductTableFormat(Model<ProductModel<AvailableProduct>> installedProductsModel, Installer displayName, InstallModelFactory factory, Model<ProductTableFormat<AvailableProduct>> availableFormatModel);

    /**
     * Named without the create prefix but returns a Step like the rest.
     */
    Step resetAndDeselectOlderVersionsOfSelectedProducts(Model<Installer> installerBuilderModel);

    Step createCallDduxSettingExecutableStep(String binDirectory);

    Step createCheckInvalidInstallationDirectoryStep(DefaultedModel<String> rootModel);

    /**
     * The allowed base codes are keyed by Integer. The selected product names come as a plain
     * Collection.
     */
    Step getProductNameForBasecode(Map<Integer, String> allowedProductBaseCodes, Collection<String> selectedProduct, Model<Installer> installerBuilderModel);

    Step createShowErrorIfRunningFromDVDRootStep();
    /**
     * Takes an entitlement holder and one String argument. The FIK variant below takes only the
     * String.
     */
    Step createGetDDUXSettingsCallableStep(Model<MWAEntitlement> entitlementModelModel, String arg);

    /**
     * First of the minimal-products steps, which share a Model<MinimalProducts>: this one, the
     * update of available products, the reset and the note.
     */
    Step createGetMinimalProductsListStep(Model<String> activationKeyModel, Model<MWAEntitlement> entitlementModelModel, Model<MinimalProducts> minimalProductsModel);

    /**
     * Takes a ready Installer and reads the MinimalProducts holder.
     */
    Step createUpdateAvailableProductsByMinimalProductList(Installer installerBuilderModel, InstallModelFactory factory, Model<MinimalProducts> minimalProductsModel);

    Step createResetMinimalProductMode(Model<MinimalProducts> minimalProductsModel);

    Step createShowMinimalProductNoteStep(Installer installerBuilderModel, Model<MinimalProducts> minimalProductsModel);

    /**
     * The path is a fixed String, and the root comes from the install-root model.
     */
    Step createCheckIfIncompatibleUpdateSource(DefaultedModel<String> rootModel, String path);

    /**
     * Reads the ValidatedFik holder and writes products into a Product[] holder.
     */
    Step createProductListFromFIK(Model<ValidatedFik> fikModel, Model<Product[]> installerBuilderModel);

    /**
     * Three-argument overload that adds a transient-flag holder.
     */
    Step createAlwaysGetUpdatesIfAvailableStep(Model<Boolean> downloadOnlyModel, Model<Boolean> updatesAvailableModel, Model<Boolean> transientModel);

    /**
     * Reads the ReleaseData holder that the update-check steps also take.
     */
    Step checkIfCompatibleDownloadFolderForDWSUpdateLevel(Model<ReleaseData[]> dataModel, DefaultedModel<File> model);

    Step createGetDDUXSettingsCallableStepForFik(String arg);
    /**
     * Takes only a Boolean holder.
     */
    Step createGetDDUXPingCallableStep(Model<Boolean> value);
}
