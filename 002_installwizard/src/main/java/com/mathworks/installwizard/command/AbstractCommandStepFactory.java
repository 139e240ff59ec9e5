/*
 * Builds the wizard's command steps. Almost every create method returns a Step, usually an
 * anonymous AbstractCommandStep whose forwardVisitStep performs one action and returns a boolean
 * for the visit's outcome. The action is a check, a model update or a file operation. Remote work
 * is wrapped as a Callable in a ServiceTaskStep run through the WorkerFactory. Steps share data
 * through Model objects supplied by the caller: one step sets a model, such as the Installer,
 * Downloader or FileSystem, and later steps read it, so the caller must order producers before
 * consumers. Problems are shown through wizardUI dialogs or passed to the ExceptionHandler.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.ComponentData;
import com.mathworks.install.DownloaderBuilder;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallOption;
import com.mathworks.install.InstallOptionType;
import com.mathworks.install.InstallableProduct;
import com.mathworks.install.Installer;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.InstallerRequirements;
import com.mathworks.install.InvalidFikException;
import com.mathworks.install.InvalidInstallationFolderException;
import com.mathworks.install.Product;
import com.mathworks.install.SoftwareManager;
import com.mathworks.install.SoftwareManagerBuilder;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.WrongReleaseFikException;
import com.mathworks.install.XMLParseException;
import com.mathworks.install.exception.InstallerRequirementNotSatisfiedException;
import com.mathworks.install.udc.UdcUtil;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.install_core_common.resources.InstallCoreCommonResourceKeys;
import com.mathworks.install_impl.input.DownloadLocationUtility;
import com.mathworks.install_task.BackgroundTask;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.InstUtilPropertyKey;
import com.mathworks.instutil.InstallerDownloadURLInfo;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.LicenseNumberProvider;
import com.mathworks.instutil.Machine;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.instutil.PlatformImpl;
import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.instutil.VersionInfo;
import com.mathworks.instutil.VersionUtils;
import com.mathworks.instutil.licensefiles.LModeSwitchingUtility;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.activationws.client.ActivationService;
import com.mathworks.internal.activationws.client.ArrayOfString;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.mlwebservices.EntitlementUtility;
import com.mathworks.mlwebservices.InstallerEntitlementFactoryImpl;
import com.mathworks.mlwebservices.LockingTypeConstants;
import com.mathworks.mlwebservices.webserviceproxy.AuthenticationWSClientProxy;
import com.mathworks.mlwebservices.webserviceproxy.DDUXWSClientProxy;
import com.mathworks.mlwebservices.webserviceproxy.DWSRestClientProxy;
import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.webservices.dws.client.rest.model.EntitledProduct;
import com.mathworks.webservices.dws.client.rest.model.ReleaseData;
import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.ExitStatus;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.command.NoOpStep;
import com.mathworks.wizard.command.ServiceTaskStep;
import com.mathworks.wizard.command.ServiceTaskStepForArchives;
import com.mathworks.wizard.command.TaskStep;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.DefaultedModelImpl;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.OptionType;
import com.mathworks.wizard.ui.Response;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.worker.WorkerFactory;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * Base factory that generates the wizard's command steps.
 *
 * Factories that build InstallerCommandSteps should inherit from this abstract class
 */
abstract class AbstractCommandStepFactory implements InstallCommandStepFactory {
    /**
     * Shared builder behind the archive-reading, fik validation, installer building, update
     * download and uninstaller steps. Archive reading started by one step is finished by another
     * on this same object.
     */
    protected final InstallerBuilder installerBuilder;
    /**
     * Every dialog these steps show goes through this UI. After createCloseUIStep disposes it, no
     * later step can rely on showing a message.
     */
    protected final WizardUI wizardUI;
    /**
     * Receives failures a step cannot recover from itself. Some steps call handleException and
     * carry on with a result; others call unwindAndExit.
     */
    protected final ExceptionHandler exceptionHandler;
    /**
     * Runs work off the step's own flow. The activation launch submits to it, and it is handed to
     * the connect-to-services callable and to the CPU and GPU collection steps.
     */
    protected final ExecutorService executorService;
    protected final ExitHandler exitHandler;
    protected final ActivationService activationService;
    protected final DWSRestClientProxy dwsRestClient;
    /**
     * Passed unchanged into each service callable so the remote calls identify the client.
     */
    protected final String clientString;
    /**
     * Handed to the service callables and also formatted into the update-conflict and
     * incompatible-download-folder error texts.
     */
    protected final String archString;
    protected final AppLogger logger;
    protected final Machine machine;
    /**
     * Built once in the constructor from the controlling product names. It is shared by both
     * entitlement lookups and by the entitlement-by-activation-key lookup.
     */
    protected final ArrayOfString controllingProducts;
    protected final InstallerRequirements installerRequirements;
    protected final InstallConfiguration installConfiguration;
    protected final UsageDataCollector usageDataCollector;
    /**
     * Together with SPACE, turns update identifiers into readable text in the download-folder
     * error; for example "Update_2" becomes "Update 2". replaceAll reads the first argument as a
     * regular expression, and an underscore matches only itself.
     */
    private static final String UNDERSCORE = "_";
    private static final String SPACE = " ";
    /**
     * Installer properties read at visit time. The update-source check looks up batDVD1Root,
     * falling back to root, and the DVD-root check looks up RUNNING_FROM_DVD_ROOT and ROOTDIR.
     */
    private final Properties properties;
    /**
     * One proxy shared by the DDUX settings, DDUX settings-for-fik and DDUX ping service steps.
     */
    private final DDUXWSClientProxy installerDDUXSettingsClientProxy;
    /**
     * Handed to the login, login-verification and both connect-to-services callables. It is only
     * assigned in the constructor.
     */
    private AuthenticationWSClientProxy authenticationWSClientProxy;

    /**
     * File-system helper used for absolute-path, write-permission, existence, mkdirs, deletion and
     * resource-loading checks, so all these checks follow its rules rather than java.io.File
     * directly.
     */
    private final IO io;
    /**
     * Computes missing controlling and required products for the two install dependency checks.
     */
    private final DependencyChecker dependencyChecker;
    private final WorkerFactory workerFactory;
    private final HyperlinkProvider hyperlinkProvider;
    protected ProcessExecutor processExecutor;
    /**
     * Passed together with proxyConfiguration into the update-download callables, which fetch
     * components over the network.
     */
    private Downloader downloader;
    private ProxyConfiguration proxyConfiguration;

    /**
     * Stores each collaborator exactly as given; controllingProducts is the only derived value.
     * controllingProductNames must be non-null because the loop iterates it directly. An empty
     * array gives an empty list, and duplicate names are kept.
     */
    AbstractCommandStepFactory(final DWSRestClientProxy dwsRestClient,
                               final ActivationService activationService,
                               final ExecutorService executorService,
                               final InstallerBuilder installerBuilder,
                               final ExitHandler exitHandler,
                               final String archString,
                               final WizardUI wizardUI,
                               final ExceptionHandler exceptionHandler,
                               final AppLogger logger,
                               final String clientString,
                               final String[] controllingProductNames,
                               final Machine machine,
                               final IO io,
                               final DependencyChecker dependencyChecker,
                               final InstallerRequirements installerRequirements,
                               final WorkerFactory workerFactory,
                               final InstallConfiguration installConfiguration,
                               final HyperlinkProvider hyperlinkProvider,
                               final Downloader downloader,
                               final ProxyConfiguration proxyConfiguration,
                               final ProcessExecutor processExecutor,
                               final UsageDataCollector usageDataCollector,
                               final Properties properties,
                               final DDUXWSClientProxy installerDDUXSettingsClientProxy,
                               final AuthenticationWSClientProxy authenticationWSClientProxy) {
        this.dwsRestClient = dwsRestClient;
        this.activationService = activationService;
        this.executorService = executorService;
        this.installerBuilder = installerBuilder;
        this.exitHandler = exitHandler;
        this.archString = archString;
        this.wizardUI = wizardUI;
        this.exceptionHandler = exceptionHandler;
        this.logger = logger;
        this.clientString = clientString;
        this.machine = machine;
        this.io = io;
        this.dependencyChecker = dependencyChecker;
        this.installerRequirements = installerRequirements;
        this.workerFactory = workerFactory;
        this.installConfiguration = installConfiguration;
        this.hyperlinkProvider = hyperlinkProvider;
        this.downloader = downloader;
        this.proxyConfiguration = proxyConfiguration;
        this.processExecutor = processExecutor;
        this.usageDataCollector = usageDataCollector;
        this.properties = properties;
        this.installerDDUXSettingsClientProxy = installerDDUXSettingsClientProxy;
        this.authenticationWSClientProxy = authenticationWSClientProxy;

        // The entitlement callables take an ArrayOfString, so the names are copied in once, in
        // their array order, and the same list object is shared by all those steps.
        this.controllingProducts = new ArrayOfString();
        for (final String productName : controllingProductNames) {
            controllingProducts.addItem(productName);
        }
    }

    /**
     * Builds the multi-line product list embedded in dependency dialogs. A product that
     * softwareManager offers in an equal or newer version is written as its name and version. Any
     * other product is written as the DEPENDENCIES_UNAVAILABLE text. Every entry starts with a
     * line separator, so the result starts with a newline. Example: A 2.0 is available and B 1.0
     * is not; the result is newline "A 2.0", then newline and the unavailable text for "B 1.0". An
     * empty array yields an empty string.
     */
    private static String buildProductListString(final Product[] products, final SoftwareManager softwareManager) {
        StringBuilder sb = new StringBuilder();
        StringBuilder unavailableProducts = new StringBuilder();

        for (final Product product : products) {
            // getAvailableProducts is asked again for each product in the loop, so availability
            // reflects the manager's list at the moment each product is checked.
            if (isAvailable(product, softwareManager.getAvailableProducts())) {
                sb.append(System.getProperty("line.separator")).append(product.getName()).append(' ')
                        .append(product.getVersion());
            } else {
                // Unavailable entries are collected in a separate buffer rather than in sb, which
                // keeps them out of the available part of the list.
                unavailableProducts.append(System.getProperty("line.separator")).append(ResourceKeys.DEPENDENCIES_UNAVAILABLE.getString(product.getName() + ' ' + product.getVersion()));
            }
        }
        // Appending the unavailable buffer last groups every unavailable product after all
        // available ones, whatever their order in the input array.
        return sb.append(unavailableProducts).toString();
    }

    /**
     * Returns true when some available product has the same product number and a version that
     * compareVersionNumbers ranks greater than -1, that is, equal or newer. Example: required 2.1,
     * and the same number is available as 2.3, so true. If it is available only as 2.0, the result
     * is false unless a later entry matches. Entries with other numbers are ignored, and an empty
     * availableProducts array yields false.
     */
    private static boolean isAvailable(Product requiredProduct, final Product[] availableProducts) {
        for (Product productToCheck : availableProducts) {
            if (productToCheck.getProductNumber() == requiredProduct.getProductNumber()) {
                if (VersionUtils.compareVersionNumbers(productToCheck.getVersion(), requiredProduct.getVersion()) > -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only starts reading the given archive directories on the shared installerBuilder and always
     * passes. The step from createFinishReadingArchivesStep later checks isFinishedReadingArchives
     * on this same builder and, if reading is not done, builds the software manager in a service
     * task.
     */
    @Override
    public final Step createStartReadingArchivesStep(final File[] archiveDirectories) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                installerBuilder.startReadingArchives(archiveDirectories);
                return true;
            }
        };

    }

    /**
     * Reads archives from the path DownloadLocationUtility derives from the chosen download
     * folder, rather than from the folder itself. The folder model is read at visit time, so a
     * folder changed on an earlier panel is honoured.
     */
    @Override
    public Step createStartReadingDownloadFolderArchives(final DefaultedModel<File> downloadFolderModel, final Model<DownloaderBuilder> downloaderBuilderModel, final DownloaderBuilder downloaderBuilder) {

        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                downloaderBuilder.startReadingArchives(new File[] { DownloadLocationUtility.getPathForReadingArchives(downloadFolderModel.get()) });
                // Publishing the builder here is what lets later steps that receive only the model
                // reach it, such as the build-downloader and get-installer-names steps. Creating
                // createFinishReadingDownloadFolderArchives or
                // createGetUpdatesInDownloadOnlyFlowStep also reads this model, so those factory
                // calls must come after this step has run.
                downloaderBuilderModel.set(downloaderBuilder);
                return true;
            }
        };
    }

    /**
     * Adds the download folder itself, not the DownloadLocationUtility path, as an archive source
     * for the given installer and fik. The installer and fik are fixed when the step is created;
     * only the folder is read at visit time.
     */
    @Override
    public final Step createAddDWSArchivesInDestinationStep(final DefaultedModel<File> downloadFolderModel, final Installer installer, final ValidatedFik fik) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                installerBuilder.addArchives(new File[] { downloadFolderModel.get() }, installer, fik);
                return true;
            }
        };
    }

    /**
     * Deletes the whole download folder when the removal checkbox is SELECTED or
     * NOT_VISIBLE_SELECTED, so a hidden but preselected option still deletes. Any other state
     * leaves the folder alone.
     */
    @Override
    public final Step createDeleteDWSArchivesStep(final Model<File> downloadFolderModel, final Model<CheckBoxConfiguration> checkBoxConfigurationModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                CheckBoxConfiguration removeDownloadSwitch = checkBoxConfigurationModel.get();
                if (CheckBoxConfiguration.SELECTED.equals(removeDownloadSwitch)
                        || CheckBoxConfiguration.NOT_VISIBLE_SELECTED.equals(removeDownloadSwitch)) {
                    // A failed deletion goes to the exception handler, and the step still returns
                    // true, so cleanup problems never hold the wizard on this step.
                    try {
                        io.deleteDirectory(downloadFolderModel.get());
                    } catch (IOException e) {
                        exceptionHandler.handleException(e);
                    }
                }
                return true;
            }
        };
    }

    /**
     * Hard install-space check. The step fails when free megabytes in the FileSystem model are
     * below getMegabytesRequired. fileSystemModel must already be filled, for example by
     * createFileSystemStep.
     */
    @Override
    public Step createErrorIfNotEnoughAvailableInstallSpaceStep(final Model<FileSystem> fileSystemModel,
                                                                final Model<String> productRootModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                try {
                    FileSystem fileSystem = fileSystemModel.get();
                    final long megabytesRequired = fileSystem.getMegabytesRequired();
                    // Equality passes. Example: 500 MB free with 500 required returns true, while
                    // 499 free shows DRIVESPACE_ERROR with "Installation", the product root and
                    // 500.
                    if (fileSystem.getMegabytesAvailable() >= megabytesRequired) {
                        return true;
                    }

                    String title = ResourceKeys.TITLE_INSTALLSPACE.getString();
                    String message = ResourceKeys.DRIVESPACE_ERROR.getString(
                            "Installation", productRootModel.get(), megabytesRequired);
                    wizardUI.showErrorMessage(title, message);
                } catch (IOException e) {
                    exceptionHandler.handleException(e);
                }
                return false;
            }
        };
    }

    /**
     * Download counterpart of the install-space check. It compares free space with
     * getMegabytesToDownload instead of the install size and passes "Download" into the same
     * DRIVESPACE_ERROR text. As before, a shortfall or an IOException returns false.
     */
    @Override
    public Step createErrorIfNotEnoughAvailableDownloadSpaceStep(final Model<FileSystem> fileSystemModel, final Model<String> productRootModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                try {
                    FileSystem fileSystem = fileSystemModel.get();
                    final long megabytesRequired = fileSystem.getMegabytesToDownload();
                    if (fileSystem.getMegabytesAvailable() >= megabytesRequired) {
                        return true;
                    }

                    String title = ResourceKeys.TITLE_INSTALLSPACE.getString();
                    String message = ResourceKeys.DRIVESPACE_ERROR.getString(
                            "Download", productRootModel.get(), megabytesRequired);
                    wizardUI.showErrorMessage(title, message);
                } catch (IOException e) {
                    exceptionHandler.handleException(e);
                }
                return false;
            }
        };
    }

    /**
     * Soft install-space check for a FileSystem fixed at creation. On a shortfall, the user's yes
     * or no answer becomes the result, so the wizard can continue despite too little space. An
     * IOException still yields false.
     */
    @Override
    public final Step createWarnIfNotEnoughAvailableSpaceStep(final FileSystem fileSystem) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                try {
                    if (fileSystem.getMegabytesAvailable() >= fileSystem.getMegabytesRequired()) {
                        return true;
                    }

                    String title = ResourceKeys.TITLE_INSTALLSPACE.getString();
                    String message = ResourceKeys.OPTION_INSTALLSPACE.getString();
                    // Returning the answer directly means "yes" counts as success even though the
                    // space is still insufficient.
                    return wizardUI.getResponseToYesNoQuestion(title, message, MessageType.WARNING);
                } catch (IOException e) {
                    exceptionHandler.handleException(e);
                }
                return false;
            }
        };
    }

    /**
     * Soft download-space check. It names downloadFolderPath in the
     * OPTION_INSUFFICIENT_DOWNLOADSPACE question; yes continues, while no or an IOException
     * returns false.
     */
    @Override
    public final Step createWarnIfNotEnoughAvailableDownloadSpaceStep(final FileSystem fileSystem, final String downloadFolderPath) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                try {
                    if (fileSystem.getMegabytesAvailable() >= fileSystem.getMegabytesToDownload()) {
                        return true;
                    }

                    String title = ResourceKeys.TITLE_INSTALLSPACE.getString();
                    String message = ResourceKeys.OPTION_INSUFFICIENT_DOWNLOADSPACE.getString(
                            downloadFolderPath);
                    return wizardUI.getResponseToYesNoQuestion(title, message, MessageType.WARNING);
                } catch (IOException e) {
                    exceptionHandler.handleException(e);
                }
                return false;
            }
        };
    }

    /**
     * Stops the flow with an error when the downloader reports nothing left to fetch into the
     * chosen folder. downloaderModel must be set beforehand, for example by
     * createBuildDownloaderStep.
     */
    @Override
    public Step createCheckIfAllProductsDownloaded(final Model<com.mathworks.install.Downloader> downloaderModel, final DefaultedModel<File> downloadFolderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                long downloadSize = downloaderModel.get().getDownloadSize(downloadFolderModel.get());
                // Only exactly 0 counts as already downloaded; any other size, including a
                // negative one, passes as work remaining.
                if (downloadSize == 0) {
                    wizardUI.showErrorMessage(WizardResourceKeys.PRODUCTS_ALREADY_DOWNLOADED_TITLE.getString(),
                            WizardResourceKeys.ALL_PRODUCTS_ALREADY_DOWNLOADED.getString(downloadFolderModel.get()));
                    return false;
                } else {
                    return true;
                }
            }
        };
    }

    /**
     * Rejects an update source whose release matches the installation in destinationFolderModel
     * but whose update description conflicts with it. The installation's update level is recorded
     * for usage data on every visit. The source's level is recorded only when the source is a DVD
     * or download area, and only then are releases compared.
     */
    @Override
    public final Step createCheckIfIncompatibleUpdateSource(final DefaultedModel<String> destinationFolderModel, final String updateSource) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                // The source root comes from property batDVD1Root and falls back to root when that
                // key is absent. This is the same expression isDVDorDownloadArea uses for its DVD
                // marker.
                final String updateSourceRoot = properties.getProperty("batDVD1Root",
                        properties.getProperty("root"));
                String currentInstallDir = destinationFolderModel.get();

                usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_CURRENT_UPDATE_LEVEL, VersionInfo.getUpdateLevelForDWS(currentInstallDir));
                // Sources without a .dvd1 or .dlarea marker skip the whole comparison and pass.
                if (isDVDorDownloadArea(updateSourceRoot)) {

                    String toUpdateRelease = VersionInfo.getRelease(updateSourceRoot);
                    String toUpdateDescription = VersionInfo.getDescription(updateSourceRoot);
                    usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_TARGET_UPDATE_LEVEL, VersionInfo.getCurrentUpdateLevel(updateSourceRoot));

                    String targetRelease = VersionInfo.getRelease(currentInstallDir);
                    String targetDescription = VersionInfo.getDescription(currentInstallDir);

                    // Different releases, compared ignoring case, always pass. Within the same
                    // release, installingIncompatibleUpdate decides. The error names the installed
                    // release and description plus the RELEASE label and archString.
                    if (toUpdateRelease.equalsIgnoreCase(targetRelease)
                            && installingIncompatibleUpdate(toUpdateDescription, targetDescription)) {
                        String title = WizardResourceKeys.UPDATE_ALREADY_INSTALLED_TITLE.getString();
                        String message = WizardResourceKeys.UPDATE_ALREADY_INSTALLED_ERROR.getString(
                                targetRelease + " " + targetDescription, InstutilResourceKeys.RELEASE.getString(),
                                archString);
                        wizardUI.showErrorMessage(title, message);
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Checks whether two update descriptions of the same release conflict.
     *
     * @param prerelease1 description of the update source
     * @param prerelease2 description of the installed release
     * @return true if the descriptions differ and either both or neither of them are prereleases,
     *         false otherwise.
     */
    private boolean installingIncompatibleUpdate(final String prerelease1, final String prerelease2) {
        boolean errorFound = false;
        // Descriptions that are equal ignoring case are never a conflict, so the same update level
        // reaches the prerelease test only when the texts differ.
        if (!prerelease1.equalsIgnoreCase(prerelease2)) {
            boolean prerelease1IsPrerelease = VersionInfo.isPrerelease(prerelease1);
            boolean prerelease2IsPrerelease = VersionInfo.isPrerelease(prerelease2);
            // Example: source and installation are both prereleases with different descriptions,
            // so this is a conflict. A source that is a prerelease over a non-prerelease
            // installation, or the reverse, is not one. The mixed case is the only one that
            // returns false once the texts differ.
            if (prerelease1IsPrerelease && prerelease2IsPrerelease) {
                errorFound = true;
            } else if (!prerelease1IsPrerelease && !prerelease2IsPrerelease) {
                errorFound = true;
            }
        }
        return errorFound;
    }

    /**
     * Reports whether the update source is a DVD area or a download area by looking for marker
     * files. The DVD marker path is built from the property value again, which the caller also
     * passes as updateSourceRoot, so both markers are sought in the same directory.
     */
    private boolean isDVDorDownloadArea(final String updateSourceRoot) {
        File dvdMarkerFile = new File(properties.getProperty("batDVD1Root", properties.getProperty("root")), ".dvd1");
        boolean dvdAreaFound = dvdMarkerFile.isFile();

        File dlMarkerFile = new File(updateSourceRoot, ".dlarea");
        boolean dlAreaFound = dlMarkerFile.isFile();

        // Only one usage flag is recorded per call. A DVD marker takes precedence, so when both
        // files exist, only the DVD area is reported.
        if (dvdAreaFound) {
            usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_DVD_AREA, true);
        } else if (dlAreaFound) {
            usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_DOWNLOADED_AREA, true);
        }

        return (dvdAreaFound || dlAreaFound);
    }

    /**
     * Fails with a folder error when io.isAbsolute rejects the chosen install folder; otherwise
     * passes.
     */
    @Override
    public final Step createVerifyRootDirectoryStep(final DefaultedModel<String> installFolderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                return verifyRootDirectory(installFolderModel);
            }
        };
    }

    /**
     * Shared by the install-folder and download-folder checks. It returns showFolderError's false
     * so callers can return the result unchanged.
     */
    private boolean verifyRootDirectory(DefaultedModel<String> model) {
        final String folder = model.get();
        if (!io.isAbsolute(folder)) {
            return showFolderError(ResourceKeys.DIRECTORY_INVALID_DRIVE.getString(folder));
        }
        return true;
    }

    /**
     * Converts the File model into a String model through createDownloadFolder, so the download
     * folder reuses the same absolute-path rule as the install folder.
     */
    @Override
    public final Step createVerifyDownloadRootDirectoryStep(final DefaultedModel<File> downloadFolderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                return verifyRootDirectory(createDownloadFolder(downloadFolderModel));
            }
        };
    }

    /**
     * Both error helpers always return false, which lets a check return "show error and fail" in
     * one expression.
     */
    private boolean showFolderError(String error) {
        final String title = ResourceKeys.FOLDER_ERROR.getString();
        wizardUI.showErrorMessage(title, error);
        return false;
    }

    private boolean showFolderAccessError(String msg) {
        String title = ResourceKeys.FOLDER_CANNOT_WRITE_TITLE.getString();
        wizardUI.showErrorMessage(title, msg);
        return false;
    }

    /**
     * Fails when io.canWriteToFolder reports that the chosen install folder cannot be written. The
     * message names the folder under the cannot-write title.
     */
    @Override
    public final Step createCheckWritePermissionsStep(final DefaultedModel<String> installFolderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                return checkWritePermissions(installFolderModel);
            }
        };
    }

    private boolean checkWritePermissions(final DefaultedModel<String> folderModel) {
        final String folder = folderModel.get();
        if (!io.canWriteToFolder(folder)) {
            return showFolderAccessError(ResourceKeys.FOLDER_CANNOT_WRITE.getString(folder));
        }
        return true;
    }

    /**
     * Applies the same write check to the download folder's path, converted fresh on each visit.
     */
    @Override
    public final Step createCheckWritePermissionsForDownloadFolderStep(final DefaultedModel<File> downloadFolderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                return checkWritePermissions(createDownloadFolder(downloadFolderModel));
            }
        };
    }

    /**
     * A missing folder is not an error here: the user is asked whether it should be created, and
     * that yes or no becomes the result. An existing folder passes with no question. Creation
     * itself happens in the create-folder step.
     */
    @Override
    public final Step createCheckPathForExistenceStep(final DefaultedModel<String> displayedFolder) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final String folder = displayedFolder.get();
                if (!io.exists(folder)) {
                    final String title = ResourceKeys.DIRECTORY_TITLE.getString();
                    return wizardUI.getResponseToYesNoQuestion(title,
                            ResourceKeys.FOLDER_CREATE_LABEL.getString(folder),
                            MessageType.QUESTION);
                }
                return true;
            }
        };
    }

    @Override
    public final Step createCreateFolderIfItDoesNotAlreadyExistStep(final DefaultedModel<String> installFolderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                return createFolderIfItDoesNotAlreadyExist(installFolderModel);
            }
        };
    }

    /**
     * The outcome depends only on io.mkdirs; a false result shows FOLDER_FAILED with the path. The
     * path is logged at debug level before the attempt, so a failure can be traced in the log.
     */
    private boolean createFolderIfItDoesNotAlreadyExist(final DefaultedModel<String> model) {
        final String folder = model.get();
        logger.debugMsg("Creating folder " + folder);
        if (!io.mkdirs(folder)) {
            return showFolderError(ResourceKeys.FOLDER_FAILED.getString(folder));
        }
        return true;
    }

    /**
     * Builds a fresh String model from the File model on each visit, then applies the same mkdirs
     * rule as for the install folder.
     */
    @Override
    public final Step createDownloadFolderIfItDoesNotAlreadyExistStep(final DefaultedModel<File> downloadFolderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final DefaultedModelImpl<String> model = createDownloadFolder(downloadFolderModel);
                return createFolderIfItDoesNotAlreadyExist(model);
            }
        };
    }

    /**
     * Rejects a folder path containing any character outside printable ASCII. The first offending
     * character shows FOLDER_NON_ENGLISH and fails the step, and an empty path passes.
     */
    @Override
    public final Step createCheckPathForNonEnglishCharactersStep(
            final DefaultedModel<String> folderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final String folder = folderModel.get();
                // Example: "C:\work" passes. A path containing é, code 233, fails when the loop
                // reaches that character, as does a tab, code 9.
                for (int index = 0; index < folder.length(); index++) {
                    if (isNonEnglishCharacter(folder.charAt(index))) {
                        final String title = ResourceKeys.FOLDER_ERROR.getString();
                        final String msg = ResourceKeys.FOLDER_NON_ENGLISH.getString();
                        wizardUI.showErrorMessage(title, msg);
                        return false;
                    }
                }
                return true;
            }

            // Accepts exactly the range 32 (space) to 126 (tilde). DEL (127) and all code units
            // above, including each half of a surrogate pair, count as non-English.
            private boolean isNonEnglishCharacter(final char letter) {
                return letter < 32 || letter > 126;
            }
        };
    }

    /**
     * Loads the native library from libDirPath. Only a JNIException is turned into an error dialog
     * and false; other exceptions propagate.
     */
    @Override
    public final Step createLoadNativeLibrariesStep(final String libDirPath) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                try {
                    installerBuilder.loadNativeLibrary(libDirPath);
                    return true;
                } catch (JNIException e) {
                    wizardUI.showErrorMessage(ResourceKeys.ERROR_NATIVE_LIBRARY_TITLE.getString(), ResourceKeys.ERROR_NATIVE_LIBRARY_MESSAGE.getString());
                    return false;
                }
            }
        };
    }

    /**
     * Builds the Installer from the validated fik model and stores it for later steps such as
     * createFileSystemStep and createProductModelStep. The fik model must already be set, for
     * example by createConvertKeyToValidFikStep.
     */
    @Override
    public final Step createBuildInstallerStep(final Model<ValidatedFik> fiks,
                                               final Model<Installer> installerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final ValidatedFik myFiks = fiks.get();
                final Installer installer = installerBuilder.buildInstaller(myFiks);
                installerModel.set(installer);
                return true;
            }
        };
    }

    /**
     * Reads the builder, the download URL info and the entitled products at visit time. It builds
     * the downloader and publishes it for the download-size check and createDownloadTaskStep.
     */
    @Override
    public final Step createBuildDownloaderStep(final Model<DownloaderBuilder> downloaderBuilderModel,
                                                final Model<com.mathworks.install.Downloader> downloaderModel,
                                                final Model<InstallerDownloadURLInfo[]> downloadURLInfoModel,
                                                final Model<EntitledProduct[]> entitledProductsModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final InstallerDownloadURLInfo[] urls = downloadURLInfoModel.get();
                final EntitledProduct[] products = entitledProductsModel.get();

                final com.mathworks.install.Downloader downloaderToSet = downloaderBuilderModel.get().buildDownloader(urls, products);
                downloaderModel.set(downloaderToSet);

                return true;
            }
        };
    }

    /**
     * Lightweight variant: builds the downloader without URL or entitlement input and stores it in
     * the same model.
     */
    @Override
    public final Step createBuildLightweightDownloaderStep(
            final Model<DownloaderBuilder> downloaderBuilderModel,
            final Model<com.mathworks.install.Downloader> downloaderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final com.mathworks.install.Downloader downloaderToSet = downloaderBuilderModel.get().buildDownloader();
                downloaderModel.set(downloaderToSet);
                return true;
            }
        };
    }

    /**
     * Finishes reading archives on the shared installerBuilder.
     */
    @Override
    public final Step createFinishReadingArchivesStep() {
        return finishReadingLocalArchives(this.installerBuilder);
    }

    /**
     * The branch is chosen when the step is created, not when it is visited. If reading has
     * already finished, a step that simply passes is returned. Otherwise
     * BuildSoftwareManagerCallable runs as a service task with the ARCHIVES title and message.
     */
    private Step finishReadingLocalArchives(final SoftwareManagerBuilder installerBuilder) {
        if (installerBuilder.isFinishedReadingArchives()) {
            return new AbstractCommandStep() {
                @Override
                protected boolean forwardVisitStep() {
                    return true;
                }
            };
        }
        // When installConfiguration asks for the assembling-products progress dialog, the
        // ServiceTaskStepForArchives variant is used; otherwise it is the plain ServiceTaskStep.
        if (installConfiguration.displayAssemblingProductProgressDialog()) {
            return createServiceTaskStepsWithServiceDialog(
                    new BuildSoftwareManagerCallable(installerBuilder, exceptionHandler, wizardUI),
                    ResourceKeys.ARCHIVES_TITLE.getString(),
                    ResourceKeys.ARCHIVES_MESSAGE.getString());
        } else {
            return createServiceTaskStep(
                    new BuildSoftwareManagerCallable(installerBuilder, exceptionHandler, wizardUI),
                    ResourceKeys.ARCHIVES_TITLE.getString(),
                    ResourceKeys.ARCHIVES_MESSAGE.getString());
        }
    }

    /**
     * The builder is taken from the model when this factory method is called.
     * downloaderBuilderModel must therefore already hold one then; having it set only at visit
     * time is not enough.
     */
    @Override
    public Step createFinishReadingDownloadFolderArchives(final Model<DownloaderBuilder> downloaderBuilderModel) {
        return finishReadingLocalArchives(downloaderBuilderModel.get());
    }

    /**
     * The chosen folder must equal, ignoring case, the installation path that installConfiguration
     * derives from the model's default. Any other folder is rejected with both paths in the
     * message.
     */
    @Override
    public Step createCheckForFolderConflictStep(final DefaultedModel<String> installationFolderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final String defaultInstallFolder = installConfiguration.getInstallationPath(installationFolderModel.getDefault());
                final String currentInstallFolder = installationFolderModel.get();
                // Example: default path X and chosen path X in different letter case passes.
                // Choosing a sibling folder Y fails and names Y and X.
                if (!currentInstallFolder.equalsIgnoreCase(defaultInstallFolder)) {
                    wizardUI.showErrorMessage(ResourceKeys.INSTALLALERT_TITLE.getString(),
                            ResourceKeys.ERROR_INVALID_DESTINATION_FOLDER.getString(
                                    currentInstallFolder, defaultInstallFolder));
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * Implements Step directly instead of AbstractCommandStep because there are three outcomes:
     * forward, back, or exit. They are signalled through the StepCallback. Going back through this
     * step always steps back.
     */
    @Override
    public Step createCheckInstallerRequirementsStep() {
        return new Step() {
            @Override
            public void reverseVisitStep(final StepCallback callback) {
                callback.stepBack();
            }

            @Override
            public void forwardVisitStep(final StepCallback callback) {
                try {
                    installConfiguration.checkInstallerRequirements(installerRequirements);
                    callback.stepForward();
                } catch (InstallerRequirementNotSatisfiedException e) {
                    handleInstallerRequirementNotSatisfiedException(callback, e);
                }
            }
        };
    }

    /**
     * Maps the exception level to navigation. SEVERE shows the error and exits with FAILED; ERROR
     * shows it and steps back. Any other level is shown as a warning: a true answer steps forward
     * and false steps back.
     */
    private void handleInstallerRequirementNotSatisfiedException(final StepCallback callback,
                                                                 final InstallerRequirementNotSatisfiedException e) {
        switch (e.getExceptionLevel()) {
            case SEVERE:
                wizardUI.showErrorMessage(e.getTitle(), e.getMessage());
                exitHandler.exit(ExitStatus.FAILED);
                break;
            case ERROR:
                wizardUI.showErrorMessage(e.getTitle(), e.getMessage());
                callback.stepBack();
                break;
            default:
                if (wizardUI.showWarningMessage(e.getTitle(), e.getMessage())) {
                    callback.stepForward();
                } else {
                    callback.stepBack();
                }
                break;
        }
    }

    /**
     * Uninstall counterpart: runs checkUninstallerRequirements with the same requirements and
     * shares the same level handling.
     */
    @Override
    public Step createCheckUninstallerRequirementsStep() {
        return new Step() {
            @Override
            public void reverseVisitStep(final StepCallback callback) {
                callback.stepBack();
            }

            @Override
            public void forwardVisitStep(final StepCallback callback) {
                try {
                    installConfiguration.checkUninstallerRequirements(installerRequirements);
                    callback.stepForward();
                } catch (InstallerRequirementNotSatisfiedException e) {
                    handleInstallerRequirementNotSatisfiedException(callback, e);
                }
            }
        };
    }

    /**
     * Chosen at creation time. When a license agreement is required, the panel step is returned,
     * built from the resource read at getLicenseAgreementURL. If that read throws IOException, the
     * result is a step that unwinds and exits when visited. Without the requirement, the step
     * simply passes.
     */
    @Override
    public final Step createLicenseAgreementStep(final PanelStepBuilder panelStepBuilder,
                                                 final Model<Boolean> acceptLicenseModel) {
        if (installConfiguration.requiresLicenseAgreement()) {
            final URL licenseAgreementURL;
            try {
                licenseAgreementURL = installConfiguration.getLicenseAgreementURL();
                return panelStepBuilder.buildLicenseAgreementStep(acceptLicenseModel,
                        io.getResourceFromFile(licenseAgreementURL));
            } catch (IOException e1) {
                return new AbstractCommandStep() {
                    @Override
                    protected boolean forwardVisitStep() {
                        exceptionHandler.unwindAndExit(e1);
                        return false;
                    }
                };
            }
        }
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                return true;
            }
        };
    }

    /**
     * Loads file list data for installDir. IOException, ExecutionException, XMLParseException and
     * InterruptedException all go to unwindAndExit; the final statement returns true in every
     * case.
     */
    @Override
    public final Step createLoadFileListDataStep(final File installDir) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                try {
                    installerBuilder.loadFileListData(installDir);
                } catch (IOException | ExecutionException | XMLParseException | InterruptedException e) {
                    exceptionHandler.unwindAndExit(e);
                }
                return true;
            }
        };
    }

    /**
     * Builds the uninstaller from the source path supplied at visit time and stores it. An
     * InvalidInstallationFolderException shows its own message under the no-products title and
     * fails the step.
     */
    @Override
    public final Step createBuildUninstallerStep(final SourcePathProvider sourceFinder,
                                                 final Model<Installer> installerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                try {
                    installerModel.set(installerBuilder.buildInstallerForUninstaller(new File(sourceFinder.getSourcePath())));
                } catch (InvalidInstallationFolderException e) {
                    wizardUI.showErrorMessage(ResourceKeys.ERROR_UNINSTALL_NOPRODUCTS_TITLE.getString(),
                            e.getMessage());
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * Adds a product number to name entry to the caller's map for every uninstaller product whose
     * base code is in controllingProductsCollection. Existing entries with the same number are
     * overwritten, and nothing is ever removed.
     */
    @Override
    public Step getProductNameForBasecode(final Map<Integer, String> selectedProductsInfo,
                                          final Collection<String> controllingProductsCollection,
                                          final Model<Installer> uninstallerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Installer uninstaller = uninstallerModel.get();
                final AvailableProduct[] availableProducts = uninstaller.getAvailableProducts();

                for (AvailableProduct product : availableProducts) {
                    String baseCode = product.getProductBaseCode();
                    if (controllingProductsCollection.contains(baseCode)) {
                        selectedProductsInfo.put(product.getProductNumber(), product.getName());
                    }
                }
                return true;
            }
        };
    }

    /**
     * Fails with an error listing the controlling products that dependencyChecker reports missing.
     * The check compares the installer's dependencies with the satisfiers found in the destination
     * folder.
     */
    @Override
    public final Step createCheckControllingProductsStep(final Installer installer,
                                                         final DefaultedModel<String> destinationFolderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Product[] missingControllingProducts = dependencyChecker.checkMissingControllingProducts(installer.getDependencies(), installer.getDependencySatisfiers(new File(destinationFolderModel.get())));
                // Unlike the required-products check below, a missing controlling product offers
                // no choice: the step fails as soon as the array is non-empty.
                if (missingControllingProducts.length > 0) {
                    wizardUI.showErrorMessage(ResourceKeys.DEPENDENCIES_TITLE.getString(), ResourceKeys.CONTROLLING_PRODUCTS_MESSAGE.getString(buildProductListString(missingControllingProducts, installer)));
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * Warns about required products that are missing from the destination folder. The installer
     * and folder model are fixed at creation, and the folder is read at visit time.
     */
    @Override
    public final Step createCheckProductDependenciesStep(final SoftwareManager softwareManager,
                                                         final DefaultedModel<String> destinationFolderModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Product[] missingProducts = dependencyChecker.checkMissingRequiredProducts(softwareManager.getDependencies(), softwareManager.getDependencySatisfiers(new File(destinationFolderModel.get())));
                if (missingProducts.length > 0) {
                    final String message = ResourceKeys.DEPENDENCIES_MESSAGE.getString(buildProductListString(missingProducts, softwareManager));
                    // The step passes only when the response equals Response.NO, with the options
                    // given as DEFAULT_NO_YES_NO. Any other response keeps the result false. With
                    // nothing missing, no question is asked.
                    final boolean proceed = wizardUI.getResponseToQuestion(ResourceKeys.DEPENDENCIES_TITLE.getString(), message, MessageType.WARNING, OptionType.DEFAULT_NO_YES_NO).equals(Response.NO);
                    return proceed;
                }
                return true;
            }
        };
    }

    /**
     * Uninstall variant: lists installed products that depend on what is being removed. It uses
     * the same rule: the step passes only when the answer equals Response.NO.
     */
    @Override
    public final Step createCheckUninstallerProductDependenciesStep(
            final Installer installer, final File installDir) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Product[] missingProducts = installer.getProductsThatDependOnProductsToBeUninstalled(installDir);
                if (missingProducts.length > 0) {
                    final String message = ResourceKeys.DEPENDENCIES_MESSAGE_UNINSTALL.getString(buildProductListString(missingProducts, installer));
                    final boolean proceed = wizardUI.getResponseToQuestion(
                            ResourceKeys.DEPENDENCIES_TITLE.getString(),
                            message,
                            MessageType.WARNING,
                            OptionType.DEFAULT_NO_YES_NO).equals(Response.NO);
                    return proceed;
                }
                return true;
            }
        };
    }

    /**
     * Blocks an uninstall when some installed product depends on the products being removed and at
     * least one selected product is controlling. With no dependents, or no controlling selection,
     * it passes.
     */
    @Override
    public Step createCheckUninstallerControllingProductStep(final Installer installer, final File installDir) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Product[] controllingProducts = installer.getProductsThatDependOnProductsToBeUninstalled(installDir);
                if (controllingProducts.length > 0) {
                    final AvailableProduct[] selectedProducts = installer.getSelectedAvailableProducts();

                    // Stops at the first controlling selection found. That product's name and
                    // version, joined by SPACE, are the only ones named in the message.
                    for (AvailableProduct selectedProduct : selectedProducts) {
                        if (selectedProduct.isControlling()) {
                            wizardUI.showErrorMessage(ResourceKeys.DEPENDENCIES_TITLE.getString(),
                                    ResourceKeys.UNINSTALLER_CONTROLLING_PRODUCTS_MESSAGE.getString(
                                            buildProductListString(controllingProducts, installer),
                                            selectedProduct.getName() + SPACE + selectedProduct.getVersion()));
                            return false;
                        }
                    }
                }
                return true;
            }
        };
    }

    /**
     * Launches activation only when the checkbox is exactly SELECTED. NOT_VISIBLE_SELECTED does
     * not launch it, unlike the delete-archives step, which treats both states alike.
     */
    @Override
    public final Step createLaunchActivatorStep(final Model<CheckBoxConfiguration> launchActivationSwitch,
                                                final Properties activationProperties) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                // The task is submitted to executorService and the step returns true at once,
                // without waiting for activateInstallation to finish.
                if (CheckBoxConfiguration.SELECTED.equals(launchActivationSwitch.get())) {
                    launchActivationApplication();
                }
                return true;
            }

            private void launchActivationApplication() {
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        installConfiguration.activateInstallation(activationProperties);
                    }
                });
            }
        };
    }

    /**
     * Closes and disposes the wizard window. Any later step that tries to show a dialog runs after
     * the UI is gone.
     */
    @Override
    public final Step createCloseUIStep() {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                wizardUI.closeAndDispose();
                return true;
            }
        };
    }

    /**
     * Reads both models at visit time, so the options chosen on earlier panels are applied to
     * whichever installer is stored then.
     */
    @Override
    public Step createApplyInstallationOptionSelection(final Model<Installer> installerModel, final Model<InstallOption[]> installOptionsModel) {
        return new AbstractCommandStep() {
            protected boolean forwardVisitStep() {
                installerModel.get().setInstallOptions(installOptionsModel.get());
                return true;
            }
        };
    }

    /**
     * Installer and options are fixed when the step is created, so later changes to the caller's
     * model are not seen; only changes made to the same array's elements are.
     */
    @Override
    public final Step createApplyInstallationOptionSelection(final Installer installer, final InstallOption[] options) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                installer.setInstallOptions(options);
                return true;
            }
        };
    }

    /**
     * Wraps the background task in a TaskStep, giving it the exit handler, the worker factory and
     * the step to navigate to after the task.
     */
    @Override
    public final Step createRunTaskStep(final Step postTaskNavigationStep, final BackgroundTask task) {
        return new TaskStep(postTaskNavigationStep, task, exitHandler, workerFactory);
    }

    /**
     * Plain service connection: uses the default SERVICE_TITLE text as the message, and passes
     * usageDataCollector and archString to the callable.
     */
    @Override
    public final Step createConnectToServicesStep() {
        return createServiceTaskStep(
                new ConnectToServicesCallable(
                        wizardUI,
                        exceptionHandler,
                        clientString,
                        executorService,
                        authenticationWSClientProxy,
                        activationService,
                        dwsRestClient,
                        usageDataCollector,
                        archString),
                WizardResourceKeys.SERVICE_TITLE.getString());
    }

    /**
     * Proxy variant of the service connection. The callable receives the proxy error title and
     * message, and the step runs as a ServiceTaskStepForArchives with the service-proxy message.
     */
    @Override
    public final Step createProxyConnectToServicesStep() {
        return createServiceTaskStepsWithServiceDialog(
                new ConnectToServicesCallable(
                        wizardUI,
                        exceptionHandler,
                        clientString,
                        executorService,
                        authenticationWSClientProxy,
                        activationService,
                        dwsRestClient,
                        WizardResourceKeys.PROXY_ERROR_TITLE.getString(),
                        WizardResourceKeys.PROXY_ERROR_MESSAGE.getString(),
                        usageDataCollector),
                WizardResourceKeys.SERVICE_TITLE.getString(),
                WizardResourceKeys.SERVICE_PROXY_MESSAGE.getString());
    }

    /**
     * Passes the credential, token, stay-logged-in and device-hash models straight to
     * LoginCallable; this method reads none of them itself.
     */
    @Override
    public final Step createLoginStep(final Model<String> username,
                                      final Model<String> password,
                                      final Model<String> authendicationToken,
                                      final Model<Boolean> stayLoggedIn,
                                      final Model<String> deviceIDHash) {
        return createServiceTaskStep(new LoginCallable(wizardUI, exceptionHandler,
                        clientString, authenticationWSClientProxy, username, password,
                        authendicationToken, archString, stayLoggedIn, deviceIDHash),
                WizardResourceKeys.SERVICE_LOGIN_MESSAGE.getString());
    }

    /**
     * Verifies a stored login through LoginVerifyCallable with the user name, token and
     * stay-logged-in models, under the login message.
     */
    @Override
    public final Step createLoginVerificationStep(final Model<String> userName,
                                                  final Model<String> authenticationToken,
                                                  final Model<Boolean> stayLoggedIn) {
        return createServiceTaskStep(new LoginVerifyCallable(wizardUI, exceptionHandler,
                        clientString, authenticationWSClientProxy, userName, authenticationToken,
                        stayLoggedIn, archString),
                WizardResourceKeys.SERVICE_LOGIN_MESSAGE.getString());
    }

    /**
     * The fik model, lock information and matlabRoot are handed to GenerateEntitlementCallable,
     * which fills the entitlement model.
     */
    @Override
    public Step createGenerateEntitlementStep(final Model<String> fik,
                                              final Collection<String> locksInfo,
                                              final String matlabRoot,
                                              final Model<MWAEntitlement> entitlement) {
        return createServiceTaskStep(
                new GenerateEntitlementCallable(wizardUI,
                        exceptionHandler,
                        clientString,
                        fik,
                        activationService,
                        locksInfo,
                        entitlement,
                        archString,
                        matlabRoot),
                WizardResourceKeys.SERVICE_ENTITLEMENT_MESSAGE.getString());
    }

    /**
     * Looks up entitlements through GetEntitlementsCallable with the shared controllingProducts
     * list, and gives the callable errorInfoModel for its error information.
     */
    @Override
    public final Step createGetEntitlementsStep(final Model<String> fik,
                                                final Model<MWAEntitlement[]> entitlements,
                                                final Model<String> errorInfoModel) {
        return createServiceTaskStep(new GetEntitlementsCallable(wizardUI, exceptionHandler,
                        clientString, fik, activationService, controllingProducts, entitlements,
                        errorInfoModel, archString),
                WizardResourceKeys.SERVICE_ENTITLEMENT_MESSAGE.getString());
    }

    /**
     * Shows the model's text under a literal "Service Error" title when it is non-empty, but never
     * blocks: the step returns true either way. The model must hold a non-null string, or isEmpty
     * throws.
     */
    @Override
    public final Step createShowExcessEntitlementsErrorStep(final Model<String> hasExcessEntitlementsError) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                if (!hasExcessEntitlementsError.get().isEmpty()) {
                    wizardUI.showErrorMessage("Service Error", hasExcessEntitlementsError.get());
                }
                return true;
            }
        };
    }

    /**
     * Associates the current user with the fik through AssociateSelfCallable, which also receives
     * the logger and the lock information model.
     */
    @Override
    public final Step createAssociateSelfStep(final Model<String> fik, final Model<String> locksInfo) {
        return createServiceTaskStep(
                new AssociateSelfCallable(
                        wizardUI,
                        exceptionHandler,
                        clientString,
                        activationService,
                        fik,
                        locksInfo,
                        logger,
                        archString),
                WizardResourceKeys.SERVICE_ENTITLEMENT_MESSAGE.getString());
    }

    /**
     * Wraps the same entitlement lookup in GetEntitlementsButAlwaysProceedCallable with the fik
     * model. The inner callable gets a fresh ModelImpl holding "" for error info, and nothing here
     * reads it back.
     */
    @Override
    public final Step createGetEntitlementsButAlwaysProceedStep(final Model<String> fik,
                                                                final Model<MWAEntitlement[]> entitlements) {
        return createServiceTaskStep(
                new GetEntitlementsButAlwaysProceedCallable(
                        new GetEntitlementsCallable(
                                wizardUI, exceptionHandler,
                                clientString, fik, activationService, controllingProducts, entitlements,
                                new ModelImpl<>(""), archString),
                        fik),
                WizardResourceKeys.SERVICE_ENTITLEMENT_MESSAGE.getString());
    }

    /**
     * Looks up one entitlement by activation key for the selected fik, restricted by the shared
     * controllingProducts, and stores it in selectedEntitlement.
     */
    @Override
    public final Step createGetEntitlementByActivationKeyStep(final Model<String> selectedEntitlementFIK,
                                                              final Model<String> activationKey,
                                                              final Model<MWAEntitlement> selectedEntitlement) {
        return createServiceTaskStep(new GetEntitlementByActivationKeyCallable(wizardUI, exceptionHandler,
                        clientString, activationService, selectedEntitlementFIK, controllingProducts,
                        activationKey, selectedEntitlement, archString),
                WizardResourceKeys.SERVICE_ENTITLEMENT_MESSAGE.getString());
    }

    /**
     * String overload. It converts updateLevel once, at creation, with
     * VersionInfo.getUpdateLevelForDWS, wraps it in a ModelImpl and delegates to the Model-based
     * overload.
     */
    @Override
    public final Step createCheckForUpdatesStep(final Model<Boolean> allowUpdates,
                                                final Model<Boolean> updatesAvailable,
                                                final Model<String> matlabRoot,
                                                final Model<MWAEntitlement> selectedEntitlement,
                                                final Model<ReleaseData[]> federatedReleases,
                                                final Model<ValidatedFik> validatedFiks,
                                                final Model<Boolean> canInstallAnyUpdate,
                                                final String updateLevel) {

        return createCheckForUpdatesStep(allowUpdates, updatesAvailable, matlabRoot, selectedEntitlement,
                federatedReleases, validatedFiks, canInstallAnyUpdate, new ModelImpl<>(VersionInfo.getUpdateLevelForDWS(updateLevel)));
    }

    /**
     * Turns each product number in the validated fik into a minimal Product whose only meaningful
     * value is getProductNumber. The string getters return "" and isControlling is false. Order
     * follows getProducts, and an empty list yields an empty array.
     */
    @Override
    public final Step createProductListFromFIK(Model<ValidatedFik> validFIKModel, Model<Product[]> productListModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final List<Product> productList = new ArrayList<>();
                for (final Integer productNum : validFIKModel.get().getProducts()) {
                    // Each anonymous Product captures its own loop value productNum, so every
                    // element reports a different number even though they share one class.
                    productList.add(new Product() {
                        @Override
                        public String getName() {
                            return "";
                        }

                        public String getNameVersionReleaseAndReleaseDescription() {
                            return "";
                        }

                        @Override
                        public int getProductNumber() {
                            return productNum;
                        }

                        @Override
                        public String getProductBaseCode() {
                            return "";
                        }

                        @Override
                        public String getVersion() {
                            return "";
                        }

                        @Override
                        public boolean isControlling() {
                            return false;
                        }

                        public String getArchitecture() {
                            return "";
                        }

                        public String getReleaseFamily() {
                            return "";
                        }

                        public String getReleaseDescription() {
                            return "";
                        }
                    });
                }
                // Replaces the product list model on every visit rather than appending, so
                // returning to this step does not duplicate entries.
                productListModel.set(productList.toArray(new Product[productList.size()]));
                return true;
            }
        };
    }

    /**
     * Model overload. It wraps CheckForUpdatesCallable in a ConditionalCallable with
     * canInstallAnyUpdate as its condition model. The callable gets the update, release,
     * entitlement and fik models plus the update level model.
     */
    @Override
    public final Step createCheckForUpdatesStep(final Model<Boolean> allowUpdates,
                                                final Model<Boolean> updatesAvailable,
                                                final Model<String> matlabRoot,
                                                final Model<MWAEntitlement> selectedEntitlements,
                                                final Model<ReleaseData[]> federatedReleases,
                                                final Model<ValidatedFik> validatedFiks,
                                                final Model<Boolean> canInstallAnyUpdate,
                                                final Model<String> updateLevel) {
        final Callable<Boolean> callableCheckForUpdates = new CheckForUpdatesCallable(wizardUI,
                exceptionHandler, clientString, dwsRestClient, archString, matlabRoot, selectedEntitlements,
                allowUpdates, updatesAvailable, federatedReleases, validatedFiks, logger, updateLevel);

        return createServiceTaskStep(new ConditionalCallable(canInstallAnyUpdate, callableCheckForUpdates),
                ResourceKeys.SERVICE_DWS_CHECK_MESSAGE.getString());
    }

    /**
     * Download-only update check. It hands CheckForUpdatesInDownloadOnlyCallable the entitled
     * products and the platform model instead of an entitlement and fik, and is not wrapped in
     * ConditionalCallable.
     */
    @Override
    public final Step createCheckForUpdatesInDownloadOnlyStep(final Model<Boolean> allowUpdates,
                                                              final Model<String> matlabRoot,
                                                              final Model<ReleaseData[]> federatedReleases,
                                                              final Model<EntitledProduct[]> entitledProducts,
                                                              final PlatformModel<AvailablePlatform> platformModel) {
        return createServiceTaskStep(new CheckForUpdatesInDownloadOnlyCallable(exceptionHandler,
                        clientString, dwsRestClient, matlabRoot, allowUpdates, federatedReleases, logger,
                        entitledProducts, platformModel, archString),
                ResourceKeys.SERVICE_DWS_CHECK_MESSAGE.getString());
    }

    /**
     * For each federated release, the download folder's current update level must match the
     * release id, ignoring case. A folder with an empty update level is accepted for any release.
     * An empty release array passes.
     */
    @Override
    public Step checkIfCompatibleDownloadFolderForDWSUpdateLevel(final Model<ReleaseData[]> federatedReleases,
                                                                 final DefaultedModel<File> downloadPath) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                for (ReleaseData releaseData : federatedReleases.get()) {
                    final String downloadFolderPath = downloadPath.get().getAbsolutePath();
                    final String toDownloadUpdate = releaseData.getReleaseId();
                    final String dlCurrentUpdate = VersionInfo.getCurrentUpdateLevel(downloadFolderPath);
                    // Example: the folder holds level "Update_2" while release "Update_3" is
                    // requested, so the message shows "Update 2" and "Update 3" with the RELEASE
                    // label and archString, and the step fails.
                    if (!(dlCurrentUpdate.isEmpty()) && !toDownloadUpdate.equalsIgnoreCase(dlCurrentUpdate)) {
                        wizardUI.showErrorMessage(WizardResourceKeys.DOWNLOAD_ERROR_TITLE.getString(),
                                WizardResourceKeys.INCOMPATIBLE_DOWNLOAD_FOLDER.getString(
                                        dlCurrentUpdate.replaceAll(UNDERSCORE, SPACE),
                                        toDownloadUpdate.replaceAll(UNDERSCORE, SPACE),
                                        InstutilResourceKeys.RELEASE.getString(),
                                        archString));
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Uses GetUpdatesCallable on the shared installerBuilder, wrapped in ConditionalCallable with
     * allowUpdates as its condition model. The updateLevel argument is not passed on.
     */
    @Override
    public final Step createGetUpdatesStep(final Model<String> matlabRoot,
                                           final Model<Boolean> allowUpdates,
                                           final Model<ReleaseData[]> federatedReleases,
                                           final String updateLevel) {
        final Callable<Boolean> callableGetUpdates = new GetUpdatesCallable(exceptionHandler,
                clientString, matlabRoot, dwsRestClient, installerBuilder, federatedReleases, downloader,
                proxyConfiguration, io, archString, usageDataCollector);

        return createServiceTaskStep(new ConditionalCallable(allowUpdates, callableGetUpdates),
                ResourceKeys.SERVICE_DWS_UDPATE_MESSAGE.getString());
    }

    /**
     * Three-argument overload: same wrapping and message, but it uses
     * GetComponentsCallableForTrials with the same collaborators.
     */
    @Override
    public final Step createGetUpdatesStep(final Model<String> matlabRoot,
                                           final Model<Boolean> allowUpdates,
                                           final Model<ReleaseData[]> federatedReleases) {
        final Callable<Boolean> callableGetUpdates = new GetComponentsCallableForTrials(exceptionHandler,
                clientString, matlabRoot, dwsRestClient, installerBuilder, federatedReleases, downloader,
                proxyConfiguration, io, archString, usageDataCollector);

        return createServiceTaskStep(new ConditionalCallable(allowUpdates, callableGetUpdates),
                ResourceKeys.SERVICE_DWS_UDPATE_MESSAGE.getString());
    }

    /**
     * Lets the download-only flow run GetUpdatesCallable against a different
     * SoftwareManagerBuilder than the shared installerBuilder.
     */
    private Step getUpdatesStep(final Model<String> matlabRoot,
                                final Model<Boolean> allowUpdates,
                                final Model<ReleaseData[]> federatedReleases,
                                final SoftwareManagerBuilder installerBuilder) {
        final Callable<Boolean> callableGetUpdates = new GetUpdatesCallable(exceptionHandler,
                clientString, matlabRoot, dwsRestClient, installerBuilder,
                federatedReleases, downloader, proxyConfiguration, io, archString, usageDataCollector);
        return createServiceTaskStep(new ConditionalCallable(allowUpdates, callableGetUpdates),
                ResourceKeys.SERVICE_DWS_UDPATE_MESSAGE.getString());
    }

    @Override
    public final Step createGetUpdatesInDownloadOnlyFlowStep(final Model<String> matlabRoot,
                                                             final Model<Boolean> allowUpdates,
                                                             final Model<ReleaseData[]> federatedReleases,
                                                             final Model<DownloaderBuilder> downloaderBuilderModel) {
        // The downloader builder is read from its model when this factory method is called, so
        // createStartReadingDownloadFolderArchives must already have run by then.
        return getUpdatesStep(matlabRoot, allowUpdates, federatedReleases, downloaderBuilderModel.get());
    }

    /**
     * Fetches DDUX settings for the selected entitlement through the shared settings proxy,
     * passing currentMatlabRoot as given.
     */
    @Override
    public Step createGetDDUXSettingsCallableStep(final Model<MWAEntitlement> selectedEntitlement, final String currentMatlabRoot) {
        return createServiceTaskStep(
                new GetDDUXSettingsCallable(
                        wizardUI,
                        exceptionHandler,
                        clientString,
                        archString,
                        selectedEntitlement,
                        installerDDUXSettingsClientProxy,
                        currentMatlabRoot),
                ResourceKeys.SERVICE_DDUX_SETTINGS.getString());
    }

    /**
     * Pings the DDUX service through the same proxy, giving the callable the
     * diagnosticLoggingEnabled model.
     */
    @Override
    public Step createGetDDUXPingCallableStep(Model<Boolean> diagnosticLoggingEnabled) {
        return createServiceTaskStep(
                new DDUXPingCallable(
                        installerDDUXSettingsClientProxy,
                        exceptionHandler,
                        wizardUI,
                        diagnosticLoggingEnabled,
                        clientString),
                ResourceKeys.SERVICE_DDUX_SETTINGS.getString());
    }

    /**
     * Variant of the settings fetch without an entitlement, for the fik flow.
     */
    @Override
    public Step createGetDDUXSettingsCallableStepForFik(final String currentMatlabRoot) {
        return createServiceTaskStep(
                new GetDDUXSettingsCallableFik(
                        wizardUI,
                        exceptionHandler,
                        clientString,
                        archString,
                        installerDDUXSettingsClientProxy,
                        currentMatlabRoot),
                ResourceKeys.SERVICE_DDUX_SETTINGS.getString());
    }

    /**
     * Collects the installer names for the selected platforms. With getUpdates false, the model
     * receives an empty array. getUpdates must hold a non-null Boolean, since it is unboxed.
     */
    @Override
    public final Step createGetInstallerNameForSelectedPlatforms(final Model<DownloaderBuilder> downloaderBuilderModel,
                                                                 final PlatformModel<AvailablePlatform> platformModel,
                                                                 final Model<String[]> installerNamesModel,
                                                                 final Model<Boolean> getUpdates) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Collection<String> installerNames = new ArrayList<>();

                if (getUpdates.get()) {
                    final String[] allInstallerNames = downloaderBuilderModel.get().getAllInstallerNames();

                    for (String selectedPlatform : platformModel.getSelectedPlatforms()) {
                        for (String installerName : allInstallerNames) {
                            // A name is kept when it contains the platform string and ends in
                            // ".zip". Platforms form the outer loop, so results are grouped by
                            // platform and a name matching two platforms appears twice. Example:
                            // platforms {P} and names {a_P.zip, a_P.exe} give {a_P.zip}.
                            if (installerName.contains(selectedPlatform) && installerName.endsWith(".zip")) {
                                installerNames.add(installerName);
                            }
                        }
                    }
                }
                installerNamesModel.set(installerNames.toArray(new String[installerNames.size()]));
                return true;
            }
        };
    }

    /**
     * Gated on getUpdates through ConditionalCallable. The installerNames model normally comes
     * from createGetInstallerNameForSelectedPlatforms, and the download URL info model is passed
     * to the callable.
     */
    @Override
    public final Step createGetInstallerInDownloadOnlyCallable(Model<Boolean> getUpdates,
                                                               final Model<String[]> installerNames,
                                                               final Model<String> downloadFolder,
                                                               final Model<InstallerDownloadURLInfo[]> downloadURLInfoModel) {
        final Callable<Boolean> getInstaller = new GetInstallerInDownloadOnlyCallable(exceptionHandler,
                clientString, dwsRestClient, installerNames, downloadFolder, downloadURLInfoModel, logger,
                archString);

        return createServiceTaskStep(new ConditionalCallable(getUpdates, getInstaller),
                ResourceKeys.SERVICE_DWS_CHECK_MESSAGE.getString());
    }

    @Override
    public Step createGetLanguagesStep(final Model<String[]> platformLanguageModel, final String matlabRoot) {
        return createServiceTaskStep(
                new GetLanguageCodesForProfileCallable(exceptionHandler, clientString, dwsRestClient,
                        matlabRoot, logger, platformLanguageModel, archString),
                ResourceKeys.SERVICE_DWS_CHECK_MESSAGE.getString());
    }

    /**
     * Builds an installer only when none is stored yet, so repeated visits reuse the first one.
     */
    @Override
    public final Step createBuildInstallerStepForInstallAgent(
            final Model<ValidatedFik> fik, final Model<Installer> installer) {
        return new AbstractCommandStep() {
            protected boolean forwardVisitStep() {
                final Installer currentInstaller = installer.get();
                if (currentInstaller == null) {
                    final ValidatedFik myFik = fik.get();
                    final Installer buildInstaller = installerBuilder.buildInstaller(myFik);
                    final AvailableProduct[] availableProducts = buildInstaller.getAvailableProducts();
                    // A built installer with no available products is not stored, so the model is
                    // left null and the next visit tries again.
                    if (availableProducts.length > 0) {
                        installer.set(buildInstaller);
                    }
                }
                return true;
            }
        };
    }

    /**
     * Copies updatesAvailable into allowUpdates, so updates are taken whenever they exist.
     */
    @Override
    public final Step createAlwaysGetUpdatesIfAvailableStep(final Model<Boolean> updatesAvailable,
                                                            final Model<Boolean> allowUpdates) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                allowUpdates.set(updatesAvailable.get());
                return true;
            }
        };
    }

    /**
     * Install-agent variant: allowUpdates is true only when updates exist and
     * enableUpdatesForInstallAgentIfAvailable is true. Either model holding null would throw on
     * unboxing.
     */
    @Override
    public Step createAlwaysGetUpdatesIfAvailableStep(
            final Model<Boolean> updatesAvailable,
            final Model<Boolean> allowUpdates,
            final Model<Boolean> enableUpdatesForInstallAgentIfAvailable) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                allowUpdates.set(updatesAvailable.get() && enableUpdatesForInstallAgentIfAvailable.get());
                return true;
            }
        };
    }

    /**
     * Asks an optional yes/no question and stores the answer in selection.
     */
    @Override
    public final Step createShowQuestionMessageStep(final String title,
                                                    final String message,
                                                    final Model<Boolean> showDialog,
                                                    final Model<Boolean> selection) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                if (showDialog.get()) {
                    final Response response = wizardUI.getResponseToQuestion(title,
                            message, MessageType.QUESTION, OptionType.YES_NO);
                    // When the dialog is shown, CANCEL fails the step without touching selection,
                    // YES stores true, and any other response stores false. When showDialog is
                    // false, no question is asked and selection becomes false.
                    if (response.equals(Response.CANCEL)) {
                        return false;
                    }
                    selection.set(response.equals(Response.YES));
                } else {
                    selection.set(false);
                }
                return true;
            }
        };
    }

    /**
     * Delegates license file validation to ValidateLicenseFileStep, giving it the machine and
     * logger.
     */
    @Override
    public final Step createValidateLicenseFileStep(final Model<String> licenseFile,
                                                    final Model<String> installationFolder) {
        return new ValidateLicenseFileStep(licenseFile, installationFolder,
                exceptionHandler, wizardUI, logger, machine);
    }

    /**
     * CheckIfOverwriteImpossibleStep reads the installer from its model, unlike
     * createCheckOverwritesStep, which takes an Installer fixed at creation.
     */
    @Override
    public final Step createCheckIfOverwriteImpossibleStep(
            final DefaultedModel<String> destinationFolderModel,
            final Model<Installer> installerModel) {
        return new CheckIfOverwriteImpossibleStep(installerModel,
                destinationFolderModel, wizardUI);
    }

    @Override
    public final Step createCheckOverwritesStep(DefaultedModel<String> destinationFolderModel, Installer installer) {
        return new CheckOverwritesStep(installer, destinationFolderModel, wizardUI);
    }

    /**
     * Overwrite check for the MCR flow, with the installer fixed at creation.
     */
    @Override
    public final Step createCheckOverwritesForMCRStep(final DefaultedModel<String> destinationFolderModel,
                                                      final Installer installer) {
        return new CheckOverwritesForMCRStep(installer, destinationFolderModel, wizardUI);
    }

    /**
     * Checks the product family and version of the destination against the installer stored in the
     * model.
     */
    @Override
    public final Step createCheckProductFamilyAndVersionStep(
            final DefaultedModel<String> destinationFolderModel,
            final Model<Installer> installerModel) {
        return new CheckProductFamilyAndVersionStep(installerModel,
                destinationFolderModel, wizardUI);
    }

    /**
     * Fails with the NOPRODUCTS dialog when the stored manager offers no products at all.
     */
    @Override
    public final <T extends SoftwareManager> Step createCheckIfNoProductsStep(
            final Model<T> installerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                if (installerModel.get().getAvailableProducts().length == 0) {
                    wizardUI.showErrorMessage(
                            ResourceKeys.NOPRODUCTS_TITLE.getString(),
                            ResourceKeys.NOPRODUCTS_MESSAGE.getString());
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * Same zero-products rule, but with the fik-flow title and message.
     */
    @Override
    public final <T extends SoftwareManager> Step createCheckIfNoProductsInFIKFlowStep(
            final Model<T> installerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                if (installerModel.get().getAvailableProducts().length == 0) {
                    wizardUI.showErrorMessage(
                            ResourceKeys.NOPRODUCTS_TITLE_FIK_FLOW.getString(),
                            ResourceKeys.NOPRODUCTS_MESSAGE_FIK_FLOW.getString());
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * Copies the selected entitlement's fik string into the validatedKeys model. An entitlement
     * must already be selected, or get() returns null and the call throws.
     */
    @Override
    public final Step createGetFikStep(final Model<MWAEntitlement> selectedEntitlement,
                                       final Model<String> validatedKeys) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                validatedKeys.set(selectedEntitlement.get().getFIK());
                return true;
            }
        };
    }

    /**
     * Passes the account form models, including correctPasswords and the activation key, to
     * CreateAccountCallable.
     */
    @Override
    public final Step createCreateAccountStep(final Model<String> firstNames,
                                              final Model<String> lastNames,
                                              final Model<String> emailAddresses,
                                              final Model<String> passwords,
                                              final Model<String> activationKey,
                                              final Model<Boolean> correctPasswords) {
        return createServiceTaskStep(
                new CreateAccountCallable(wizardUI,
                        exceptionHandler,
                        clientString,
                        activationService,
                        firstNames,
                        lastNames,
                        emailAddresses,
                        passwords,
                        activationKey,
                        correctPasswords, archString),
                WizardResourceKeys.SERVICE_CREATE_ACCOUNT_MESSAGE.getString());
    }

    /**
     * Validates the entered key. A valid fik is stored and passes; both failure kinds show an
     * error and reach the final false.
     */
    @Override
    public final Step createConvertKeyToValidFikStep(
            final Model<String> activationKey,
            final Model<ValidatedFik> validatedKeys) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final String fikKey = activationKey.get();
                try {
                    validatedKeys.set(installerBuilder.validateFik(fikKey));
                    return true;
                } catch (InvalidFikException e) {
                    final String message;

                    // An invalid key that looks like a PLP gets the FIK_ERROR_PLP message with the
                    // license center link. Any other invalid key gets the generic invalid message.
                    if (looksLikeAPLP(fikKey)) {
                        final String link = hyperlinkProvider.getLicenseCenterLink();
                        message = ResourceKeys.FIK_ERROR_PLP.getString(link);
                    } else {
                        message = ResourceKeys.FIK_ERROR_INVALID.getString();
                    }
                    wizardUI.showErrorMessage(ResourceKeys.FIK_ERROR_TITLE.getString(),
                            message);
                } catch (WrongReleaseFikException e) {
                    wizardUI.showErrorMessage(ResourceKeys.FIK_ERROR_TITLE.getString(),
                            ResourceKeys.FIK_ERROR_VERSION.getString());
                }

                return false;
            }

            private boolean looksLikeAPLP(final String activationKey) {
                // Matches optional leading whitespace, then 1 followed by one digit from 0 to 8,
                // optional whitespace, a hyphen and at least one more character, all against the
                // whole key. Example: "12-abc" and " 18 - x" match; "19-abc", "1-abc" and "12-" do
                // not.
                return activationKey.matches("^\\s*1[0-8]\\s*-.+");
            }
        };
    }

    /**
     * Unlike the conversion step, this one never fails. A WrongReleaseFikException still marks the
     * key as a fik, and only InvalidFikException stores false.
     */
    @Override
    public final Step createCheckEnteredKeyIsFikStep(final Model<String> activationKey,
                                                     final Model<Boolean> validatedKey) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                try {
                    installerBuilder.validateFik(activationKey.get());
                    // no exception: the key was accepted as a FIK
                    validatedKey.set(true);
                } catch (InvalidFikException e) {
                    validatedKey.set(false);
                } catch (WrongReleaseFikException e) {
                    validatedKey.set(true);
                }
                return true;
            }
        };
    }

    /**
     * Redirects the working folder and license use for special fiks. Neither flag leaves both
     * untouched.
     */
    @Override
    public final Step createCheckJitOrTeuEnabledFikStep(
            final Model<ValidatedFik> validatedKeys,
            final Model<String> workingFolderSelected,
            final LicenseNumberProvider licenseNumberProvider) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                // JIT is checked first, so a fik with both flags is treated as JIT. Either flag
                // sets the folder to JIT_ADMIN; the license use becomes JIT or TEU.
                if (validatedKeys.get().isJITEnabledFik()) {
                    workingFolderSelected.set(InstUtilPropertyKey.JIT_ADMIN.get());
                    licenseNumberProvider.setLicenseUse(InstUtilPropertyKey.JIT.get());
                } else if (validatedKeys.get().isTEUEnabledFik()) {
                    workingFolderSelected.set(InstUtilPropertyKey.JIT_ADMIN.get());
                    licenseNumberProvider.setLicenseUse(InstUtilPropertyKey.TEU.get());
                }
                return true;
            }
        };
    }

    /**
     * Derives license use and working folder from the selected entitlement. A JIT entitlement uses
     * JIT and gets JIT_ADMIN only for admins, else JIT_LEU. A TEU-enabled fik uses TEU, with the
     * admin test going through InstallerEntitlementFactoryImpl.
     */
    @Override
    public Step createCheckJitOrTeuEnabledEntitlementStep(
            final Model<MWAEntitlement> selectedEntitlement,
            final Model<String> workingFolderSelected,
            final Model<ValidatedFik> validatedFiks,
            final LicenseNumberProvider licenseNumberProvider) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                String entitledLicenseUse = "";
                String entitledWorkingFolderSelected = InstUtilPropertyKey.JIT_LEU.get();
                MWAEntitlement entitlement = selectedEntitlement.get();

                // The TEU branch is reached only for a non-JIT entitlement, so JIT wins when both
                // would apply.
                if (EntitlementUtility.isJITEntitlement(entitlement)) {
                    entitledLicenseUse = InstUtilPropertyKey.JIT.get();
                    if (EntitlementUtility.isJITAdmin(entitlement)) {
                        entitledWorkingFolderSelected = InstUtilPropertyKey.JIT_ADMIN.get();
                    }
                } else if (validatedFiks.get().isTEUEnabledFik()) {
                    entitledLicenseUse = InstUtilPropertyKey.TEU.get();
                    if (InstallerEntitlementFactoryImpl.createInstallerEntitlement(entitlement).isAdmin()) {
                        entitledWorkingFolderSelected = InstUtilPropertyKey.JIT_ADMIN.get();
                    }
                }
                // entitledLicenseUse stays at its initial value unless a branch assigns it, and
                // only an assigned value is written. This leaves both targets untouched for
                // ordinary entitlements.
                if (!entitledLicenseUse.equals("")) {
                    licenseNumberProvider.setLicenseUse(entitledLicenseUse);
                    workingFolderSelected.set(entitledWorkingFolderSelected);
                }
                return true;
            }
        };
    }

    /**
     * Copies the selected entitlement's license number into the provider. An entitlement must
     * already be selected.
     */
    @Override
    public Step createUpdateLicenseProviderStep(final Model<MWAEntitlement> selectedEntitlement, final LicenseNumberProvider licenseNumberProvider) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final MWAEntitlement entitlement = selectedEntitlement.get();
                licenseNumberProvider.setLicenseNumber(entitlement.getLicenseNumber());
                return true;
            }
        };
    }

    /**
     * Always fails after showing the message, so it works as a fixed error stop in a step
     * sequence.
     */
    @Override
    public final Step createShowErrorMessageStep(final String title,
                                                 final String message) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                wizardUI.showErrorMessage(title, message);
                return false;
            }
        };
    }

    /**
     * The warning dialog's boolean answer is returned as the step result.
     */
    @Override
    public final Step createShowWarningMessageStep(final String title,
                                                   final String message) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final boolean editDownloadFolder = wizardUI.showWarningMessage(title, message);
                return editDownloadFolder;
            }
        };
    }

    /**
     * DeleteDownloadedArchivesStep gets the product model and the download folder fixed at
     * creation.
     */
    @Override
    public final Step createDeleteDownloadedArchivesStep(final ProductModel<AvailableProduct> productModel, final File downloadFolder) {
        return new DeleteDownloadedArchivesStep(wizardUI, exceptionHandler,
                io, downloadFolder, productModel);
    }

    /**
     * Applies the given uninstall options to the installer; the varargs array is fixed when the
     * step is created.
     */
    @Override
    public final Step createApplyUninstallOptionSelection(final Installer installer, final InstallOption... uninstallOptions) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                installer.setUninstallOptions(uninstallOptions);
                return true;
            }
        };
    }

    /**
     * The deactivation step takes the installation folder, properties and executor; its properties
     * parameter hides the properties field inside this method.
     */
    @Override
    public final Step createLaunchDeactivationStep(final Installer uninstaller,
                                                   final String installationFolder,
                                                   final Properties properties) {
        return new LaunchDeactivationStep(uninstaller, properties, installationFolder,
                executorService, installConfiguration, archString);
    }

    /**
     * Password comparison is exact and case-sensitive, unlike the email check below. A null
     * password in the first model throws.
     */
    @Override
    public Step createConfirmPasswordsMatchStep(final Model<String> password,
                                                final Model<String> retypedPassword) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                if (password.get().equals(retypedPassword.get())) {
                    return true;
                }
                wizardUI.showErrorMessage(
                        ResourceKeys.INSTALL_ALERT_ERROR.getString(),
                        ResourceKeys.ERROR_PASSWORD_MATCH.getString());
                return false;
            }
        };
    }

    /**
     * Emails compare ignoring case, so "A@x" and "a@X" pass.
     */
    @Override
    public Step createConfirmEmailsMatchStep(final Model<String> email,
                                             final Model<String> retypedEmail) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                if (email.get().equalsIgnoreCase(retypedEmail.get())) {
                    return true;
                }
                wizardUI.showErrorMessage(
                        ResourceKeys.INSTALL_ALERT_ERROR.getString(),
                        ResourceKeys.ERROR_EMAILS_MATCH.getString());
                return false;
            }
        };
    }

    /**
     * Short form: supplies SERVICE_TITLE as the dialog title.
     */
    private Step createServiceTaskStep(final Callable<Boolean> task, final String message) {
        return createServiceTaskStep(task, WizardResourceKeys.SERVICE_TITLE.getString(), message);
    }

    /**
     * ServiceTaskStep receives the logger; the archives variant below does not.
     */
    private Step createServiceTaskStep(final Callable<Boolean> task, final String title, final String message) {
        return new ServiceTaskStep(task, workerFactory, wizardUI, title, message, logger);
    }

    private Step createServiceTaskStepsWithServiceDialog(final Callable<Boolean> task, final String title, final String message) {
        return new ServiceTaskStepForArchives(task, workerFactory, wizardUI, title, message);
    }

    /**
     * downloadOnly becomes true only when the entitlements grant download-only permission and
     * enableDownloadForWebOnly is true.
     */
    @Override
    public Step createIsDownloadOnlyPermissionAvailableStep(final Model<MWAEntitlement[]> entitlements,
                                                            final Model<Boolean> downloadOnly,
                                                            final Model<Boolean> enableDownloadForWebOnly) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final boolean webProductEnabled = EntitlementUtility.isDownloadOnlyPermissionAvailable(entitlements.get());
                final boolean fikProductEnabled = enableDownloadForWebOnly.get();
                downloadOnly.set(webProductEnabled && fikProductEnabled);
                return true;
            }
        };
    }

    /**
     * validState is fixed when the step is created. A false value shows the error and exits with
     * FAILED when visited.
     */
    @Override
    public Step createValidStateCheck(final boolean validState, final String message, final String title) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                if (!validState) {
                    wizardUI.showErrorMessage(title, message);
                    exitHandler.exit(ExitStatus.FAILED);
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * Model variant: the options array is read at visit time and its elements are changed in
     * place.
     */
    @Override
    public Step setInstallOptionsForPolyspaceStep(final Model<InstallOption[]> installOptionsModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final InstallOption[] installOptions = installOptionsModel.get();
                setInstallOptionsForPolyspace(installOptions);
                return true;
            }
        };
    }

    /**
     * Array variant: the array is fixed at creation; the same in-place changes are visible to
     * anyone holding that array.
     */
    @Override
    public Step setInstallOptionsForPolyspaceStep(final InstallOption[] installOptions) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                setInstallOptionsForPolyspace(installOptions);
                return true;
            }
        };
    }

    /**
     * Mirrors the desktop and start-menu shortcut choices onto the POLYSPACE shortcut options.
     */
    private void setInstallOptionsForPolyspace(final InstallOption[] installOptions) {
        boolean desktopShortcutFlag = false;
        boolean startMenuShortcutFlag = false;

        // If several options of one type exist, the last one in the array decides the flag.
        for (InstallOption installOption : installOptions) {
            if (installOption.getType() == InstallOptionType.DESKTOP_SHORTCUT) {
                desktopShortcutFlag = installOption.isSelected();
            }
            if (installOption.getType() == InstallOptionType.START_MENU_SHORTCUT) {
                startMenuShortcutFlag = installOption.isSelected();
            }
        }

        // This only ever selects. Example: desktop selected and start menu unselected selects
        // every POLYSPACE_SHORTCUT option and leaves POLYSPACE_START_MENU_SHORTCUT as it was.
        if (desktopShortcutFlag) {
            for (InstallOption installOption : installOptions) {
                if (installOption.getType() == InstallOptionType.POLYSPACE_SHORTCUT) {
                    installOption.setSelected(true);
                }
            }
        }
        if (startMenuShortcutFlag) {
            for (InstallOption installOption : installOptions) {
                if (installOption.getType() == InstallOptionType.POLYSPACE_START_MENU_SHORTCUT) {
                    installOption.setSelected(true);
                }
            }
        }
    }

    /**
     * Sets the wizard window's icon images from the list fixed at creation.
     */
    @Override
    public Step createSetFrameImagesStep(final List<Image> images) {
        return new AbstractCommandStep() {

            @Override
            protected boolean forwardVisitStep() {
                wizardUI.setIconImages(images);
                return true;
            }
        };
    }

    /**
     * Wraps the single selected entitlement in an array because isLNUOnly takes an array, then
     * stores the result.
     */
    @Override
    public Step createIsLNUOnlyStep(final Model<MWAEntitlement> selectedEntitlement, final Model<Boolean> LNUOnly) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final boolean isLNUOnly = EntitlementUtility.isLNUOnly(new MWAEntitlement[]{selectedEntitlement.get()});
                LNUOnly.set(isLNUOnly);
                return true;
            }
        };
    }

    /**
     * One LModeSwitchingUtility is created per factory call and reused on every visit of the
     * returned step.
     */
    @Override
    public Step createMarkerFileForLNUEntitlementsStep(final Model<Boolean> LNUOnly, final File installationFolder, final Properties productProperty) {
        final LModeSwitchingUtility switcher = new LModeSwitchingUtility();
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                try {
                    // MODE defaults to "interactive" and ONLINE_LICENSING_FOR_ALL to "no", so
                    // missing keys never select the first branch.
                    String mode = productProperty.getProperty(PropertyKey.MODE.get(), "interactive");
                    String onlineLicensingForAll = productProperty.getProperty(PropertyKey.ONLINE_LICENSING_FOR_ALL.get(), "no");

                    // Both branches install the same marker. The first needs silent mode plus
                    // "yes" or "true" in any case; otherwise a true LNUOnly installs it. Any
                    // exception, including a null LNUOnly, is handled and the step still passes.
                    if (mode.equalsIgnoreCase("silent") &&
                            (onlineLicensingForAll.equalsIgnoreCase("yes") || onlineLicensingForAll.equalsIgnoreCase("true"))) {
                        // If the mode is silent and user wants to install marker file for all entitlements.
                        switcher.installMarkerFile(installationFolder.getAbsolutePath(), productProperty);
                    } else if (LNUOnly.get()) {
                        // If the entitlement selected by user is LNU entitlement
                        switcher.installMarkerFile(installationFolder.getAbsolutePath(), productProperty);
                    }
                } catch (Exception e) {
                    exceptionHandler.handleException(e);
                }
                return true;
            }
        };
    }

    /**
     * Takes the File's current path as a new String model. Later changes to downloadFolderModel
     * are not reflected in it, which is why callers build it on each visit.
     */
    protected DefaultedModelImpl<String> createDownloadFolder(final DefaultedModel<File> downloadFolderModel) {
        return new DefaultedModelImpl<>(downloadFolderModel.get().getPath());
    }

    /**
     * Pings the given collector, which need not be the factory's usageDataCollector.
     */
    @Override
    public Step createUdcPingStep(final UsageDataCollector udc) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                udc.ping();
                return true;
            }
        };
    }

    @Override
    public Step createCollectUdcWindowsVersionBuildInfoStep(String matlabRoot) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                return true;
            }
        };
    }

    /**
     * Hands matlabRoot, the collector and the executor to CollectUdcCpuInfoStep.
     */
    @Override
    public Step createCollectUdcCpuInfoStep(String matlabRoot) {
        return new CollectUdcCpuInfoStep(matlabRoot, usageDataCollector, executorService);
    }

    /**
     * GPU variant: its constructor takes the executor before the collector.
     */
    @Override
    public Step createCollectUdcGpuInfoStep(String matlabRoot) {
        return new CollectUdcGpuInfoStep(matlabRoot, executorService, usageDataCollector);
    }


    /**
     * Runs the DDUX settings executable for matlabRoot, using a fresh PlatformImpl on each visit.
     */
    @Override
    public Step createCallDduxSettingExecutableStep(final String matlabRoot) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                UdcUtil.callDduxSettingsExecutable(matlabRoot, new PlatformImpl());
                return true;
            }
        };
    }

    /**
     * Picks index 0 of the entitlement array. The array must hold at least one entry, or the visit
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public Step createGetFirstEntitlementStep(final Model<MWAEntitlement[]> entitlementsModel, final Model<MWAEntitlement> entitlementModel) {

        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final MWAEntitlement mwaEntitlement = entitlementsModel.get()[0];
                entitlementModel.set(mwaEntitlement);
                return true;
            }
        };
    }

    /**
     * Creates the FileSystem model from the stored installer and destination. This supplies what
     * the error-on-insufficient-space steps read from fileSystemModel.
     */
    @Override
    public Step createFileSystemStep(
            final Model<Installer> installerModel,
            final DefaultedModel<String> destinationFolderModel,
            final Model<FileSystem> fileSystemModel,
            final InstallModelFactory installModelFactory) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Installer installer = installerModel.get();
                FileSystem fileSystem = installModelFactory.createFileSystem(installer, destinationFolderModel);
                fileSystemModel.set(fileSystem);
                return true;
            }
        };
    }

    /**
     * Creates the product model for the stored installer and publishes it for later panels.
     */
    @Override
    public Step createProductModelStep(
            final Model<Installer> installerModel,
            final Model<ProductModel> installerProductModel,
            final InstallModelFactory installModelFactory) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Installer installer = installerModel.get();
                ProductModel productModel = installModelFactory.createProductModel(installer);
                installerProductModel.set(productModel);
                return true;
            }
        };
    }

    /**
     * Creates the download task from the stored downloader and the folder fixed at creation, and
     * stores it in backgroundTask.
     */
    @Override
    public Step createDownloadTaskStep(
            final Model<com.mathworks.install.Downloader> compositeDownloaderModel,
            final File downloadFolder,
            final Model<BackgroundTask> backgroundTask,
            final InstallModelFactory installModelFactory) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final com.mathworks.install.Downloader installer = compositeDownloaderModel.get();
                BackgroundTask download = installModelFactory.createDownloadTask(installer,
                        downloadFolder);
                backgroundTask.set(download);
                return true;
            }
        };
    }

    /**
     * Asks for install options for the current selection, passing "" and an empty product array as
     * the two extra arguments, then stores them.
     */
    @Override
    public Step createInstallOptionsForSelectedProductsStep(final Model<InstallOption[]> installOptionsModel,
                                                            final Model<Installer> installerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Installer installer = installerModel.get();
                final Product[] emptyProducts = new Product[]{};
                final InstallOption[] installOptions = installer.getInstallOptionsForCurrentProductSelectionForProfessionalInstaller("", emptyProducts);
                installOptionsModel.set(installOptions);
                return true;
            }
        };
    }

    /**
     * Sets overwrite to false for every selected product already present in the destination
     * folder.
     */
    @Override
    public Step createPreventOverwritesStep(DefaultedModel<String> destinationFolderModel, Model<Installer> installerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Installer installer = installerModel.get();
                final File installDir = new File(destinationFolderModel.get());
                final AvailableProduct[] availableProducts = installer.getSelectedProductsAlreadyInstalled(installDir);

                // Disable all
                for (AvailableProduct product : availableProducts) {
                    product.setOverwrite(false);
                }
                return true;
            }
        };
    }

    /**
     * Copies activation settings into JVM-wide system properties, which stay set for the rest of
     * the process.
     */
    @Override
    public Step createActivationPropertiesFromInstallerProperties(final Model<MWAEntitlement> selectedEntitlement,
                                                                  final Properties installerProperties) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final MWAEntitlement mwaEntitlement = selectedEntitlement.get();
                // System.setProperty throws on a null value. So the entitlement must have an
                // activation key, and TOKEN and ROOTDIR must be present in installerProperties.
                System.setProperty("activationKey", mwaEntitlement.getActivationKey());
                System.setProperty("securityToken", installerProperties.getProperty(PropertyKey.TOKEN.get()));
                System.setProperty("matlabRoot", installerProperties.getProperty(PropertyKey.ROOTDIR.get()));
                System.setProperty("lockingTypeName", LockingTypeConstants.COMPUTER_BASED.getString());
                // The optional AWS and activation log file keys are set only when non-empty, so
                // earlier values of those system properties are not cleared.
                String activationWebService = installerProperties.getProperty(PropertyKey.AWS.get(), "");
                if (!activationWebService.isEmpty()) {
                    System.setProperty("activationWebService", activationWebService);
                }
                String activationLogFile = installerProperties.getProperty(PropertyKey.ACTIVATION_LOG_FILE.get(), "");
                if (!activationLogFile.isEmpty()) {
                    System.setProperty("logFile", activationLogFile);
                }

                System.setProperty("isSilent", "true");
                System.setProperty("activateCommand", "activateTrials");
                return true;
            }
        };
    }

    /**
     * Looks up an entitlement by its fik through GetEntitlementByIdCallable and stores it in
     * selectedEntitlement.
     */
    @Override
    public Step createGetEntitlementByIdStep(final Model<String> selectedEntitlementFIK,
                                             final Model<MWAEntitlement> selectedEntitlement,
                                             final String matlabRoot) {
        return createServiceTaskStep(new GetEntitlementByIdCallable(wizardUI,
                        exceptionHandler,
                        clientString,
                        selectedEntitlementFIK,
                        activationService,
                        selectedEntitlement,
                        archString,
                        matlabRoot),
                WizardResourceKeys.SERVICE_ENTITLEMENT_MESSAGE.getString());
    }

    /**
     * Selects every available product whose base code matches a non-controlling dependency of the
     * stored installer. Controlling dependencies are skipped, and nothing is ever deselected.
     */
    @Override
    public Step createSelectDependentProductsStep(final Model<Installer> installerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                Set<String> neededProducts = new HashSet<>();
                final Installer installer = installerModel.get();
                final Product[] dependencies = installer.getDependencies();
                for (Product dependency : dependencies) {
                    if (!dependency.isControlling()) {
                        neededProducts.add(dependency.getProductBaseCode());
                    }
                }
                final AvailableProduct[] availableProducts = installer.getAvailableProducts();
                for (AvailableProduct availableProduct : availableProducts) {
                    if (neededProducts.contains(availableProduct.getProductBaseCode())) {
                        availableProduct.setSelected(true);
                    }
                }
                return true;
            }
        };
    }

    /**
     * Shows the shutdown text under the install alert title for subclasses that need it.
     */
    protected void showErrorMessage() {
        wizardUI.showErrorMessage(ResourceKeys.INSTALL_ALERT_ERROR.getString(),
                ResourceKeys.SHUTDOWN_MATLAB_TEXT.getString());
    }

    /**
     * Publishes the stored installer's available products as a plain array.
     */
    @Override
    public Step createGetAvailableProductsStep(final Model<Product[]> availableProductsArrayModel,
                                               final Model<Installer> installerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Installer installer = installerModel.get();
                final Product[] availableProducts = installer.getAvailableProducts();
                availableProductsArrayModel.set(availableProducts);
                return true;
            }
        };
    }

    /**
     * Stores whether any controlling product is selected in the modify model, for later steps to
     * branch on.
     */
    @Override
    public Step createCheckIfControllingProductSelectedToBeUninstalledStep(ProductModel<AvailableProduct> modifyProductModel,
                                                                           Model<Boolean> isControllingProductSelectedModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final boolean controllingSelected = modifyProductModel.isAnyControllingProductSelected();
                isControllingProductSelectedModel.set(controllingSelected);
                return true;
            }
        };
    }

    /**
     * Asks whether products that depend on those being uninstalled should also be selected.
     */
    @Override
    public Step createCheckUninstallerProductDependenciesStep(final Model<Installer> installerModel,
                                                              final File destinationFolder,
                                                              final Model<Boolean> shouldSelectModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Installer installer = installerModel.get();
                final Product[] missingProducts = installer.getProductsThatDependOnProductsToBeUninstalled(destinationFolder);
                if (missingProducts.length > 0) {
                    final String message = ResourceKeys.DEPENDENCIES_MESSAGE_UNINSTALL_ADDONS.getString(
                            buildProductListString(missingProducts, installer));
                    final Response response = wizardUI.getResponseToQuestion(
                            ResourceKeys.DEPENDENCIES_TITLE.getString(),
                            message,
                            MessageType.WARNING,
                            OptionType.DEFAULT_NO_YES_NO_CANCEL);
                    // CANCEL fails the step. YES stores true, and NO or any other response stores
                    // false. With no dependents, the model is left as it was and keeps any earlier
                    // value.
                    final boolean cancel = response.equals(Response.CANCEL);
                    if (cancel) {
                        return false;
                    }
                    final boolean shouldSelect = response.equals(Response.YES);
                    shouldSelectModel.set(shouldSelect);
                }
                return true;
            }
        };
    }

    /**
     * Runs after the question step above and acts only when shouldSelectModel holds true; a null
     * value throws on unboxing.
     */
    @Override
    public Step createSelectDependentProductsStep(final Model<Installer> installerModel,
                                                  final Model<Boolean> shouldSelectModel,
                                                  final File destinationFolder) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final boolean shouldSelect = shouldSelectModel.get();
                // Selects each available product whose base code belongs to a dependent product,
                // and never deselects.
                if (shouldSelect) {
                    Set<String> neededProducts = new HashSet<>();
                    final Installer installer = installerModel.get();
                    final Product[] dependentProducts = installer.getProductsThatDependOnProductsToBeUninstalled(destinationFolder);
                    for (Product dependentProduct : dependentProducts) {
                        neededProducts.add(dependentProduct.getProductBaseCode());
                    }
                    final AvailableProduct[] availableProducts = installer.getAvailableProducts();
                    for (AvailableProduct availableProduct : availableProducts) {
                        if (neededProducts.contains(availableProduct.getProductBaseCode())) {
                            availableProduct.setSelected(true);
                        }
                    }
                }
                return true;
            }
        };
    }


    /**
     * Write permission is tested on the appdata subfolder of the destination, not on the
     * destination itself.
     */
    @Override
    public Step createCheckUninstallPermissionsStep(final String destinationFolder) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                // The variable named matlabRoot holds the absolute appdata path, so the error
                // message names destinationFolder rather than this path.
                String matlabRoot = new File(destinationFolder, "appdata").getAbsolutePath();
                if (!io.canWriteToFolder(matlabRoot)) {
                    String title = InstallCoreCommonResourceKeys.INSTALL_ADMIN_TITLE.getString();
                    String error = ResourceKeys.CANNOT_UNINSTALL_PRODUCT.getString(destinationFolder);
                    wizardUI.showErrorMessage(title, error);
                    return false;
                } else {
                    return true;
                }

            }
        };
    }

    /**
     * Builds the installed-product model from the installer and destination and stores it.
     */
    @Override
    public Step createInstalledProductModelStep(final Installer installer,
                                                final DefaultedModel<String> destinationFolderModel,
                                                final InstallModelFactory installModelFactory,
                                                final Model<ProductModel<AvailableProduct>> installedProductModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                ProductModel productModel = installModelFactory.createInstalledProductModel(installer,
                        destinationFolderModel);
                installedProductModel.set(productModel);
                return true;
            }
        };
    }

    /**
     * Builds the table format from the installed product model's current value and the installer.
     */
    @Override
    public Step createInstallProductTableFormat(final Model<ProductModel<AvailableProduct>> installProductModel,
                                                final Installer installer,
                                                final InstallModelFactory installModelFactory,
                                                final Model<ProductTableFormat<AvailableProduct>> installProductTableFormat) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final ProductTableFormat<AvailableProduct> availableProductProductTableFormat = installModelFactory.createInstallProductTableFormat(
                        installProductModel.get(),
                        installer);
                installProductTableFormat.set(availableProductProductTableFormat);
                return true;
            }
        };
    }

    /**
     * Delegates to installerBuilder, which resets and deselects older versions of selected
     * products in the stored installer.
     */
    @Override
    public Step resetAndDeselectOlderVersionsOfSelectedProducts(final Model<Installer> installerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                installerBuilder.resetAndDeselectOlderVersionsOfSelectedProducts(
                        installerModel.get()
                );
                return true;
            }
        };
    }

    /**
     * Merges the manager's instruction set components for the rdeProducts list into the caller's
     * map.
     */
    @Override
    public <T extends SoftwareManager> Step createGetInstructionSetDependenciesStep(final Model<Map<InstallableProduct, List<ComponentData>>> componentsToBeInstalled,
                                                                                    final Model<List<String>> rdeProducts,
                                                                                    final Model<T> installerModel) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final Map<InstallableProduct, List<ComponentData>> instructionSetComponents = componentsToBeInstalled.get();
                final Map<InstallableProduct, List<ComponentData>> productListMap = installerModel.get().getInstructionSetComponents(rdeProducts.get());
                // Existing keys are overwritten and other entries remain, so repeated visits
                // accumulate. The caller's map must be non-null and mutable.
                for (Map.Entry<InstallableProduct, List<ComponentData>> installableProductListEntry : productListMap.entrySet()) {
                    instructionSetComponents.put(installableProductListEntry.getKey(), installableProductListEntry.getValue());
                }
                return true;
            }
        };
    }

    @Override
    public Step createCheckInvalidInstallationDirectoryStep(DefaultedModel<String> destinationFolderModel) {
        return new NoOpStep();
    }

    /**
     * Fails when the properties contain the running-from-DVD-root key, whatever its value, naming
     * the ROOTDIR property in the error.
     */
    @Override
    public Step createShowErrorIfRunningFromDVDRootStep() {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                final boolean runningFromDVDRoot = properties.containsKey(PropertyKey.RUNNING_FROM_DVD_ROOT.get());
                if (runningFromDVDRoot) {
                    wizardUI.showErrorMessage(ResourceKeys.INSTALL_ALERT_ERROR.getString(),
                            ResourceKeys.ERROR_RUNNING_FROM_DVDROOT.getString(properties.getProperty(PropertyKey.ROOTDIR.get())));
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * selectedEntitlement.get().getId() is evaluated when this factory method runs. The
     * entitlement must already be chosen then, and later changes do not reach the callable.
     */
    @Override
    public final Step createGetMinimalProductsListStep(final Model<String> matlabRoot,
                                                       final Model<MWAEntitlement> selectedEntitlement,
                                                       final Model<MinimalProducts> mwaMinimalProducts) {
        return createServiceTaskStep(new GetMinimalProductListCallable(wizardUI, exceptionHandler,
                clientString, matlabRoot, activationService, mwaMinimalProducts,
                selectedEntitlement.get().getId(), archString),
                WizardResourceKeys.SERVICE_ENTITLEMENT_MESSAGE.getString());
    }

    /**
     * Limits the available products only when the minimal list is non-empty and
     * checkIfMinimalModeIsReal confirms it.
     */
    @Override
    public Step createUpdateAvailableProductsByMinimalProductList(final Installer installer,
                                                                  final InstallModelFactory installModelFactory,
                                                                  final Model<MinimalProducts> mwaMinimalProducts) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                // An empty list skips both factory calls, leaving the available products
                // unchanged.
                if (mwaMinimalProducts.get().getMinimalProductList().size() > 0) {
                    if (installModelFactory.checkIfMinimalModeIsReal(installer, mwaMinimalProducts)) {
                        installModelFactory.updateAvailableProductsByMinimalProductList(installer, mwaMinimalProducts);
                    }
                }
                return true;
            }
        };
    }

    /**
     * Replacing the list with an empty ArrayList switches off the size checks in the update and
     * note steps.
     */
    @Override
    public Step createResetMinimalProductMode(Model<MinimalProducts> mwaMinimalProducts) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                mwaMinimalProducts.get().setMinimalProductList(new ArrayList<>());
                return true;
            }
        };
    }

    /**
     * Decides whether the installer shows the minimal-product note.
     */
    @Override
    public Step createShowMinimalProductNoteStep(final Installer installer,
                                                 final Model<MinimalProducts> mwaMinimalProducts) {
        return new AbstractCommandStep() {
            @Override
            protected boolean forwardVisitStep() {
                // Reset to false first so a value from an earlier visit never lingers. With a
                // non-empty list, the note shows only when not all installable products are
                // selected.
                installer.setShowMinimalProductNote(false);
                if (mwaMinimalProducts.get().getMinimalProductList().size() > 0) {
                    installer.setShowMinimalProductNote(!installer.isAllInstallableProductsSelected());
                }
                return true;
            }
        };
    }

}
