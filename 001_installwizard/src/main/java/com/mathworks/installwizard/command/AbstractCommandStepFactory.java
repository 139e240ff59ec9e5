/*
 * Builds the wizard's install and uninstall steps, each as a Step object that captures the
 * collaborators injected here together with the models passed to each create method. Most steps
 * are anonymous AbstractCommandStep subclasses: their forwardVisitStep runs a check or an action
 * and reports the outcome as a boolean. When a check fails they usually show an error dialog and
 * return false. Some checks instead ask a yes/no question and return the user's answer. Calls to
 * the login, activation and download services are wrapped in Callables and run through
 * ServiceTaskStep, which is given a dialog title and message. Models are read only when a step is
 * visited, not when it is created, so an earlier step can fill a model that a later step reads.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.InvalidFikException;
import com.mathworks.install.InvalidInstallationFolderException;
import com.mathworks.install.Product;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.WrongReleaseFikException;
import com.mathworks.install.XMLParseException;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.Machine;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.dws.client.v3.BitVer;
import com.mathworks.internal.dws.client.v3.DownloadService;
import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.internal.mwaws.client.v5.ArrayOfString;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.mlwebservices.AccountFactoryImpl;
import com.mathworks.mlwebservices.ActivationKeyScrubber;
import com.mathworks.mlwebservices.loginws.LoginService;
import com.mathworks.util.VersionUtils;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.ExitStatus;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.command.ServiceTaskStep;
import com.mathworks.wizard.command.TaskStep;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.OptionType;
import com.mathworks.wizard.ui.Response;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.worker.WorkerFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * Holds the collaborators that every step closure captures. Nearly every create method is final,
 * so subclasses cannot change how these steps behave; only the two confirm-match methods are left
 * overridable.
 */
public abstract class AbstractCommandStepFactory implements InstallCommandStepFactory {
    protected final InstallerBuilder installerBuilder;
    protected final WizardUI wizardUI;
    protected final ExceptionHandler exceptionHandler;
    protected final ExecutorService executorService;
    protected final ExitHandler exitHandler;
    protected final LoginService loginService;
    private final IO io;
    private final InstallModelFactory installModelFactory;
    private final DependencyChecker dependencyChecker;
    protected final ActivationService activationService;
    protected final DownloadService downloadService;
    protected final String clientString;
    protected final String archString;
    protected final AppLogger logger;
    protected final Machine machine;
    /**
     * Web-service string array built once in the constructor from the controlling product names.
     * The same instance is handed to every entitlement callable this factory creates.
     */
    protected final ArrayOfString controllingProducts;
    private final InstallerRequirements installerRequirements;
    private final WorkerFactory workerFactory;
    private final InstallConfiguration installConfiguration;
    /**
     * Used only by the activation-key entitlement step, which receives it through its callable.
     */
    protected final ActivationKeyScrubber activationKeyScrubber;

    /**
     * Package-private constructor that only stores its arguments and converts the product names.
     * It performs no service or file work, so building the factory has no side effects.
     */
    AbstractCommandStepFactory(DownloadService downloadService,
                               ActivationService activationService,
                               ExecutorService executorService,
                               InstallerBuilder installerBuilder,
                               ExitHandler exitHandler,
                               String archString,
                               WizardUI wizardUI,
                               ExceptionHandler exceptionHandler,
                               AppLogger logger,
                               String clientString,
                               String[] controllingProductNames,
                               Machine machine,
                               LoginService loginService,
                               IO io,
                               InstallModelFactory installModelFactory,
                               DependencyChecker dependencyChecker,
                               InstallerRequirements installerRequirements,
                               WorkerFactory workerFactory,
                               InstallConfiguration installConfiguration,
                               ActivationKeyScrubber activationKeyScrubber) {
        this.downloadService = downloadService;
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
        this.loginService = loginService;
        this.io = io;
        this.installModelFactory = installModelFactory;
        this.dependencyChecker = dependencyChecker;
        this.installerRequirements = installerRequirements;
        this.workerFactory = workerFactory;
        this.installConfiguration = installConfiguration;
        this.activationKeyScrubber = activationKeyScrubber;

        // Names are copied in array order, and duplicates are kept. A null names array would make
        // the loop throw NullPointerException before the constructor finishes.
        controllingProducts = new ArrayOfString();
        for (String controllingProductName : controllingProductNames) {
            controllingProducts.addItem(controllingProductName);
        }
    }

    @Override
    public final Step createStartReadingArchivesStep(final File[] archiveDirectories) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Reading of the given archive directories starts when the step is visited, not
                // when it is created. The step reports success without checking the result.
                installerBuilder.startReadingArchives(archiveDirectories);
                return true;
            }
        };
    }

    @Override
    public final Step createAddDWSArchivesInDestinationStep(final DefaultedModel<String> destinationFolder,
                                                      final Installer installer,
                                                      final ValidatedFik validatedFik) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // The folder is read from the model at visit time, and archives are taken from its
                // "archives" child. For example, a destination of /tmp/dl yields /tmp/dl/archives.
                File downloadedArchiveFolder = new File(destinationFolder.get(), "archives");
                installerBuilder.addArchives(new File[] { downloadedArchiveFolder }, installer, validatedFik);
                return true;
            }
        };
    }

    @Override
    public final Step createDeleteDWSArchivesStep(final DownloadManager downloadManager,
                                            final File destinationFolder,
                                            final Model<CheckBoxConfiguration> checkBoxConfigurationModel) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // The folder is deleted only when the checkbox is SELECTED. An IOException from
                // the delete goes to the exception handler, but the step still returns true, so a
                // failed cleanup does not stop the wizard.
                if (CheckBoxConfiguration.SELECTED.equals(checkBoxConfigurationModel.get())) {
                    try {
                        File archivesDirectory = downloadManager.getArchivesFolder(destinationFolder);
                        io.deleteDirectory(archivesDirectory);
                    }
                    catch (IOException e) {
                        exceptionHandler.handleException(e);
                    }
                }
                return true;
            }
        };
    }

    @Override
    public final Step createWarnIfNotEnoughAvailableSpaceStep(final FileSystem fileSystem) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                try {
                    // Because of short-circuiting, the warning is shown only when space is short.
                    // For example, 500 MB available against 800 MB required asks the user, and a
                    // Yes answer makes the step return true anyway. An IOException while measuring
                    // makes the step return false.
                    return (fileSystem.getMegabytesAvailable() >= fileSystem.getMegabytesRequired())
                        || getResponseToWarning();
                }
                catch (IOException e) {
                    exceptionHandler.handleException(e);
                    return false;
                }
            }

            // Returns the user's Yes/No answer to the low-space warning as the step result.
            private boolean getResponseToWarning() {
                String messageTitle = ResourceKeys.TITLE_INSTALLSPACE.getString();
                String message = ResourceKeys.OPTION_INSTALLSPACE.getString();
                return wizardUI.getResponseToYesNoQuestion(messageTitle, message, MessageType.WARNING);
            }
        };
    }

    @Override
    public final Step createEnforceAvailableSpaceStep(final FileSystem fileSystem) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                try {
                    // Same comparison as the warning step, but the fallback always fails. With too
                    // little space, the user gets an error and no way to continue past this step.
                    return (fileSystem.getMegabytesAvailable() >= fileSystem.getMegabytesRequired())
                        || showErrorMessageForInsufficientDiskSpace();
                }
                catch (IOException e) {
                    exceptionHandler.handleException(e);
                    return false;
                }
            }

            // Always returns false so it can sit on the right of the || above.
            private boolean showErrorMessageForInsufficientDiskSpace() {
                String messageTitle = ResourceKeys.TITLE_INSTALLSPACE.getString();
                String message = ResourceKeys.ERROR_INSTALLSPACE.getString();
                wizardUI.showErrorMessage(messageTitle, message);
                return false;
            }
        };
    }

    @Override
    public final Step createVerifyRootDirectoryStep(final DefaultedModel<String> folder) {
        return new AbstractCommandStep() {

            @Override
            boolean forwardVisitStep() {
                final String selectedFolder = folder.get();

                // Only absolute paths pass. A relative path such as "matlab" produces an error
                // that includes the folder text, and the step returns false.
                return io.isAbsolute(selectedFolder) ||
                    showFolderError(ResourceKeys.DIRECTORY_INVALID_DRIVE.getString(selectedFolder));
            }
        };
    }

    /**
     * Shared failure helper: it shows the message under the folder-error title and always returns
     * false, so callers can write check() || showFolderError(...).
     */
    private boolean showFolderError(String message) {
        String errorTitle = ResourceKeys.FOLDER_ERROR.getString();
        wizardUI.showErrorMessage(errorTitle, message);
        return false;
    }

    @Override
    public final Step createCheckWritePermissionsStep(final DefaultedModel<String> folder) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                final String selectedFolder = folder.get();

                // Writability is tested on the folder string as entered. Failure shows the
                // cannot-write message with the folder name included.
                return io.canWriteToFolder(selectedFolder) ||
                        showFolderError(ResourceKeys.FOLDER_CANNOT_WRITE.getString(selectedFolder));
            }
        };
    }

    @Override
    public final Step createCheckPathForExistenceStep(
        final DefaultedModel<String> displayedFolder) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                String newFullPath = displayedFolder.get();
                // An existing path passes silently. Otherwise the user is asked whether the folder
                // should be created, and that answer becomes the result. The folder is not created
                // here; a separate create-folder step does that.
                if (io.exists(newFullPath)) {
                    return true;
                } else {
                    String messageTitle = ResourceKeys.DIRECTORY_TITLE.getString();
                    String question = ResourceKeys.FOLDER_CREATE_LABEL.getString(newFullPath);
                    return wizardUI.getResponseToYesNoQuestion(messageTitle, question, MessageType.QUESTION);
                }
            }
        };
    }

    @Override
    public final Step createCreateFolderIfItDoesNotAlreadyExistStep(final DefaultedModel<String> folder) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                String newFullPath = folder.get();
                // Logged before the attempt, so the log shows which path was being created even if
                // mkdirs fails.
                logger.debugMsg("Creating folder " + newFullPath);
                // The step passes only when mkdirs reports success; otherwise it shows the
                // failed-folder message naming the path.
                return io.mkdirs(newFullPath) ||
                        showFolderError(ResourceKeys.FOLDER_FAILED.getString(newFullPath));
            }
        };
    }

    @Override
    public final Step createCheckPathForNonEnglishCharactersStep(final DefaultedModel<String> folder) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                final String selectedFolder = folder.get();

                // Scans every character and stops at the first offending one, showing a single
                // error. An empty path has nothing to scan and passes.
                for (int i = 0; i < selectedFolder.length(); i++) {
                    if (isNonEnglishCharacter(selectedFolder.charAt(i))) {
                        String messageTitle = ResourceKeys.FOLDER_ERROR.getString();
                        String message = ResourceKeys.FOLDER_NON_ENGLISH.getString();
                        wizardUI.showErrorMessage(messageTitle, message);
                        return false;
                    }
                }
                return true;
            }

            // The bounds are inclusive on the allowed side: space (32) and '~' (126) pass. Tab (9)
            // and 'é' (233) fail.
            private boolean isNonEnglishCharacter(char ch) {
                // Any character outside the ASCII printable range
                return ch < 32 || ch > 126;
            }
        };
    }

    @Override
    public final Step createLoadNativeLibrariesStep(final String libDirPath) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                try {
                    // Any JNIException produces a fixed error dialog; the exception's own message
                    // is not shown. The step then returns false.
                    installerBuilder.loadNativeLibrary(libDirPath);
                    return true;
                } catch (JNIException e) {
                    wizardUI.showErrorMessage(ResourceKeys.ERROR_NATIVE_LIBRARY_TITLE.getString(), ResourceKeys.ERROR_NATIVE_LIBRARY_MESSAGE.getString());
                    return false;
                }
            }
        };
    }

    @Override
    public final Step createBuildInstallerStep(final ValidatedFik fik, final Model<Installer> installerModel,
                                   final Model<DownloadManager> downloadManager) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // The core installer is wrapped in a DWSInstaller, which also gets the download
                // manager taken from its model at visit time. A reset of that model before this
                // step is therefore picked up here.
                Installer coreInstaller = installerBuilder.buildInstaller(fik, installConfiguration);
                DWSInstaller dwsInstaller = new DWSInstaller(coreInstaller, installerBuilder, downloadManager.get(), logger, fik);

                // Deselects duplicate product numbers: the first AvailableProduct with a given
                // number keeps its selection, and each later one is deselected. For example,
                // numbers 1, 5, 1 leave the third entry deselected. Entries are not removed, and
                // the order returned by getAvailableProducts decides which entry survives.
                Collection<Integer> seenProductNumbers = new HashSet<Integer>();
                for (AvailableProduct availableProduct : dwsInstaller.getAvailableProducts()) {
                    int productNumber = availableProduct.getProductNumber();
                    boolean isProductNumberSeen = seenProductNumbers.contains(productNumber);
                    if (isProductNumberSeen) {
                        availableProduct.setSelected(false);
                    }
                    else {
                        seenProductNumbers.add(productNumber);
                    }
                }
                // The model is set only after deduplication, so readers of the installer model
                // never see duplicate selections.
                installerModel.set(dwsInstaller);
                return true;
            }
        };
    }

    @Override
    public final Step createFinishReadingArchivesStep() {
        // Reading is completed by BuildInstallerCallable, run as a service task under the archives
        // title and message instead of the generic service title.
        return createServiceTaskStep(
            new BuildInstallerCallable(installerBuilder, exceptionHandler, wizardUI),
            ResourceKeys.ARCHIVES_TITLE.getString(),
            ResourceKeys.ARCHIVES_MESSAGE.getString());
    }

    @Override
    public final Step createLoadFileListDataStep(final File installationFolder) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                try {
                    // Each of the four failures is handed to unwindAndExit. The final return true
                    // is reached only if the load succeeds or unwindAndExit returns.
                    installerBuilder.loadFileListData(installationFolder);
                }
                catch (IOException e) {
                    exceptionHandler.unwindAndExit(e);
                }
                catch (ExecutionException e) {
                    exceptionHandler.unwindAndExit(e);
                }
                catch (XMLParseException e) {
                    exceptionHandler.unwindAndExit(e);
                }
                catch (InterruptedException e) {
                    exceptionHandler.unwindAndExit(e);
                }
                return true;
            }
        };
    }

    @Override
    public final Step createBuildUninstallerStep(final SourcePathProvider sourceProvider, final Model<Installer> installerModel) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                try {
                    // The source path is read from the provider at visit time. If the folder holds
                    // no valid installation, the exception's message is shown as the error text
                    // and the step returns false.
                    installerModel.set(installerBuilder.buildInstallerForUninstaller(new File(sourceProvider.getSourcePath())));
                }
                catch (InvalidInstallationFolderException e) {
                    String messageTitle = ResourceKeys.ERROR_UNINSTALL_NOPRODUCTS_TITLE.getString();
                    wizardUI.showErrorMessage(messageTitle, e.getMessage());
                    return false;
                }
                return true;
            }
        };
    }

    @Override
    public final Step createCheckControllingProductsStep(final Installer installer,
                                             final DefaultedModel<String> folderModel,
                                             final DownloadManager manager) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Picked dependencies are compared against what the chosen destination folder can
                // already satisfy. The checker returns the controlling products still missing.
                File folderFile = new File(folderModel.get());
                Product[] pickedProducts = installer.getDependencies();
                Product[] availableProducts = installer.getDependencySatisfiers(folderFile);
                Product[] remainingControllingProducts =
                    dependencyChecker.checkMissingControllingProducts(pickedProducts, availableProducts);
                // Any missing controlling product is a hard stop: the user gets an error listing
                // them and cannot continue.
                if (remainingControllingProducts.length > 0) {
                    String messageTitle = ResourceKeys.DEPENDENCIES_TITLE.getString();
                    String missingProductListString = buildProductListString(remainingControllingProducts, installer);
                    String message = ResourceKeys.CONTROLLING_PRODUCTS_MESSAGE.getString(missingProductListString);
                    wizardUI.showErrorMessage(messageTitle, message);
                    return false;
                }
                return true;
            }
        };
    }

    @Override
    public final Step createCheckProductDependenciesStep(final Installer installer,
                                             final DefaultedModel<String> folderModel,
                                             final DownloadManager manager) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                File folderFile = new File(folderModel.get());
                Product[] pickedProducts = installer.getDependencies();
                Product[] availableProducts = installer.getDependencySatisfiers(folderFile);
                Product[] remainingRequiredProducts =
                    dependencyChecker.checkMissingRequiredProducts(pickedProducts, availableProducts);
                // Unlike the controlling-product check, missing required products lead to a
                // question with No as the default. The step succeeds only when the response equals
                // Response.NO; Yes or any other response returns false.
                if (remainingRequiredProducts.length > 0) {
                    String messageTitle = ResourceKeys.DEPENDENCIES_TITLE.getString();
                    String missingProductListString = buildProductListString(remainingRequiredProducts, installer);
                    String message = ResourceKeys.DEPENDENCIES_MESSAGE.getString(missingProductListString);
                    return wizardUI.getResponseToQuestion(messageTitle,
                        message,
                        MessageType.WARNING,
                        OptionType.DEFAULT_NO_YES_NO).equals(Response.NO);
                }
                return true;
            }
        };
    }

    @Override
    public final Step createCheckUninstallerProductDependenciesStep(final Installer installer,
                                                        final File installationFolder) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Collects products in the folder that depend on something selected for removal.
                // An empty result passes without a dialog.
                Product[] productsToUninstall = installer.getProductsThatDependOnProductsToBeUninstalled(
                    installationFolder);
                if (productsToUninstall.length > 0) {
                    String messageTitle = ResourceKeys.DEPENDENCIES_TITLE.getString();
                    String productListString = buildProductListString(productsToUninstall, installer);
                    String message = ResourceKeys.DEPENDENCIES_MESSAGE_UNINSTALL.getString(productListString);
                    // Same rule as the install dependency check: only a NO response returns true.
                    return wizardUI.getResponseToQuestion(messageTitle,
                        message,
                        MessageType.WARNING,
                        OptionType.DEFAULT_NO_YES_NO).equals(Response.NO);
                }
                return true;
            }
        };
    }

    /**
     * Puts each product on its own line, with the line separator placed before the name. Available
     * products come first and unavailable ones are grouped after them, wrapped in the unavailable
     * text. For example, [A available, B not, C available] gives sep+A+sep+C+sep+unavailable(B).
     * An empty array gives "".
     */
    private static String buildProductListString(Product[] products, Installer installer) {
        StringBuilder sb = new StringBuilder();
        StringBuilder unavailableProducts = new StringBuilder();
        for (Product product : products) {
            // getAvailableProducts is called again for every product in the list rather than once.
            if (isAvailable(product, installer.getAvailableProducts())) {
                sb.append(System.getProperty("line.separator")).append(product.getNameAndVersion());
            } else {
                unavailableProducts.append(System.getProperty("line.separator")).append(ResourceKeys.DEPENDENCIES_UNAVAILABLE.getString(product.getNameAndVersion()));
            }
        }
        return sb.append(unavailableProducts).toString();
    }

    /**
     * A product counts as available when some entry has the same product number and a version
     * comparison result above -1, that is, 0 or more for the available version against the
     * required one. A number match with a lower result keeps searching the remaining entries.
     */
    private static boolean isAvailable(Product product, Product[] availableProducts) {
        for (Product availableProduct : availableProducts) {
            if (availableProduct.getProductNumber() == product.getProductNumber()) {
                if (VersionUtils.compareVersionNumbers(availableProduct.getVersion(), product.getVersion()) > -1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final Step createLaunchActivatorStep(final Model<CheckBoxConfiguration> launchActivationSwitch, final Properties activationProperties) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Activation starts only when the switch is SELECTED. The step returns true
                // whether or not it was launched.
                if (CheckBoxConfiguration.SELECTED.equals(launchActivationSwitch.get())) {
                    launchActivationApplication();
                }
                return true;
            }

            private void launchActivationApplication() {
                // Submitted to the executor, so the step returns immediately. The returned Future
                // is not kept, so the step neither waits for activation nor sees its outcome.
                executorService.submit(new Runnable() {
                    public void run() {
                        installConfiguration.activateInstallation(activationProperties);
                    }
                });
            }
        };
    }

    @Override
    public final Step createCloseUIStep() {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Closes and disposes the wizard window; steps that need the UI cannot follow this
                // one.
                wizardUI.closeAndDispose();
                return true;
            }
        };
    }

    @Override
    public final Step createApplyInstallationOptionSelection(final Installer install, final InstallOption[] installOptions) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Applies the option array given at creation time, not a value read from a model.
                install.setInstallOptions(installOptions);
                return true;
            }
        };
    }

    @Override
    public final Step createRunTaskStep(final Step step, final BackgroundTask task) {
        // Wraps an existing step with a background task, using the factory's exit handler and
        // worker factory.
        return new TaskStep(step, task, exitHandler, workerFactory);
    }

    @Override
    public final Step createConnectToServicesStep() {
        // Connects using all three services. No proxy-specific error strings are passed, unlike
        // the proxy variant below.
        Callable<Boolean> step = new ConnectToServicesCallable(
            wizardUI,
            exceptionHandler,
            clientString,
            executorService,
            loginService,
            activationService,
            downloadService);

        return createServiceTaskStep(step, WizardResourceKeys.SERVICE_TITLE.getString());
    }

    @Override
    public final Step createProxyConnectToServicesStep() {
        // Same connection callable, plus proxy error title and message for the callable to use.
        // The step shows the proxy progress message.
        Callable<Boolean> step = new ConnectToServicesCallable(
            wizardUI,
            exceptionHandler,
            clientString,
            executorService,
            loginService,
            activationService,
            downloadService,
            WizardResourceKeys.PROXY_ERROR_TITLE.getString(),
            WizardResourceKeys.PROXY_ERROR_MESSAGE.getString());

        return createServiceTaskStep(step, WizardResourceKeys.SERVICE_PROXY_MESSAGE.getString());
    }

    @Override
    public final Step createLoginStep(Model<String> usernameModel,
                                Model<String> passwordModel,
                                Model<String> authCodeModel) {
        // Username, password and auth-code models are handed over as models, so their values are
        // read when the task runs.
        Callable<Boolean> callable = new LoginCallable(wizardUI,
                                                       exceptionHandler,
                                                       clientString,
                                                       loginService,
                                                       usernameModel,
                                                       passwordModel,
                                                       authCodeModel);

        return createServiceTaskStep(callable, WizardResourceKeys.SERVICE_LOGIN_MESSAGE.getString());
    }

    @Override
    public final Step createGetEntitlementsStep(final Model<String> authCodeModel,
                                        final Model<MWAEntitlement[]> entitlementsModel) {
        // Entitlements are requested for the shared controlling-product list and written to
        // entitlementsModel by the callable.
        Callable<Boolean> callable = new GetEntitlementsCallable(wizardUI,
                                                                 exceptionHandler,
                                                                 clientString,
                                                                 authCodeModel,
                                                                 activationService,
                                                                 controllingProducts,
                                                                 entitlementsModel);

        return createServiceTaskStep(callable, WizardResourceKeys.SERVICE_ENTITLEMENT_MESSAGE.getString());
    }

    @Override
    public final Step createGetEntitlementsButAlwaysProceedStep(final Model<String> authCodeModel,
                                                     final Model<MWAEntitlement[]> entitlementsModel) {
        Callable<Boolean> callable = new GetEntitlementsCallable(wizardUI,
                                                                 exceptionHandler,
                                                                 clientString,
                                                                 authCodeModel,
                                                                 activationService,
                                                                 controllingProducts,
                                                                 entitlementsModel);
        // The plain entitlement callable is wrapped together with the auth-code model. The
        // wrapper, not the inner callable, is what the service task runs.
        Callable<Boolean> loggingCallable = new GetEntitlementsButAlwaysProceedCallable(callable, authCodeModel);

        return createServiceTaskStep(loggingCallable, WizardResourceKeys.SERVICE_ENTITLEMENT_MESSAGE.getString());
    }

    @Override
    public final Step createGetEntitlementByActivationKeyStep(final Model<String> activationKeyModel,
                                                      final Model<String> authCodeModel,
                                                      final Model<MWAEntitlement> selectedEntitlementModel) {
        // The only service step that receives the activation-key scrubber, alongside the key, auth
        // code and selected-entitlement models.
        Callable<Boolean> callable = new GetEntitlementByActivationKeyCallable(wizardUI,
                                                                               exceptionHandler,
                                                                               clientString,
                                                                               activationService,
                                                                               activationKeyModel,
                                                                               controllingProducts,
                                                                               authCodeModel,
                                                                               selectedEntitlementModel,
                                                                               activationKeyScrubber);

        return createServiceTaskStep(callable, WizardResourceKeys.SERVICE_ENTITLEMENT_MESSAGE.getString());
    }

    @Override
    public final Step createCheckForUpdatesStep(final Model<BitVer[]> bitVers,
                                      final Model<Boolean> updatesAvailable,
                                      final Model<DownloadManager> downloadManagerModel) {
        // The update check uses the factory's architecture string and writes into the bitVers,
        // updatesAvailable and download-manager models passed here.
        Callable<Boolean> step = new CheckForUpdatesCallable(
            wizardUI,
            exceptionHandler,
            clientString,
            downloadService,
            archString,
            bitVers,
            updatesAvailable,
            downloadManagerModel);

        return createServiceTaskStep(step, ResourceKeys.SERVICE_DWS_CHECK_MESSAGE.getString());
    }

    @Override
    public final Step createGetUpdatesStep(final Model<String> authCodeModel, final String machineName,
                                     final Model<Boolean> updatesSwitch,
                                     final Model<DownloadManager> downloadManagerModel) {
        GetUpdatesCallable callableStep = new GetUpdatesCallable(
            wizardUI,
            exceptionHandler,
            clientString,
            downloadService,
            authCodeModel,
            machineName,
            archString,
            downloadManagerModel);
        // The update download is wrapped with updatesSwitch in ConditionalNonCriticalCallable, and
        // the service task runs the wrapper.
        Callable<Boolean> step = new ConditionalNonCriticalCallable(updatesSwitch, callableStep);

        return createServiceTaskStep(step, ResourceKeys.SERVICE_DWS_UDPATE_MESSAGE.getString());
    }

    @Override
    public final Step createShowQuestionMessageStep(final String title,
                                      final String message,
                                      final Model<Boolean> showMessageSwitch,
                                      final Model<Boolean> responseSwitch) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Unboxes the switch, so a null value would throw NullPointerException. When the
                // switch is false, no dialog appears and the response is recorded as false.
                if (showMessageSwitch.get()) {
                    Response response = wizardUI.getResponseToQuestion(title,
                                                                       message,
                                                                       MessageType.QUESTION,
                                                                       OptionType.YES_NO);
                    // Cancel leaves responseSwitch unchanged and fails the step. Otherwise Yes
                    // stores true and any other answer stores false, and the step continues.
                    if (response.equals(Response.CANCEL)) {
                        return false;
                    }
                    responseSwitch.set(response.equals(Response.YES));
                }
                else {
                    responseSwitch.set(false);
                }
                return true;
            }
        };
    }

    @Override
    public final Step createConvertValidFikToBitVerStep(
        Model<ValidatedFik> validFik, Model<BitVer[]> bitVers) {
        // Delegates to a dedicated step that converts the validated FIK model into the bitVers
        // model.
        return new ConvertValidFikToBitVerStep(installerBuilder, validFik, bitVers);
    }

    @Override
    public final Step createValidateLicenseFileStep(
        Model<String> authCodeModel, Model<String> licenseFileModel) {
        // Validation depends on the machine and logger, which are passed along with the two
        // models.
        return new ValidateLicenseFileStep(authCodeModel,
                                           licenseFileModel,
                                           exceptionHandler,
                                           wizardUI,
                                           logger,
                                           machine);
    }

    @Override
    public final Step createCheckIfOverwriteImpossibleStep(final DefaultedModel<String> destinationModel, Installer installer) {
        // The destination model and installer go to a dedicated step class, which owns its dialog
        // handling.
        return new CheckIfOverwriteImpossibleStep(installer, destinationModel, wizardUI);
    }

    @Override
    public final Step createCheckOverwritesStep(final DefaultedModel<String> destinationModel, Installer installer) {
        return new CheckOverwritesStep(installer, destinationModel, wizardUI);
    }

    @Override
    public final Step createCheckIfNoProductsStep(final Installer install) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // An installer with zero available products stops the wizard here with an error.
                if (install.getAvailableProducts().length == 0) {
                    wizardUI.showErrorMessage(ResourceKeys.NOPRODUCTS_TITLE.getString(),
                                              ResourceKeys.NOPRODUCTS_MESSAGE.getString());
                    return false;
                }
                return true;
            }
        };
    }

    @Override
    public final Step createResetDownloadManagerStep(final Model<DownloadManager> downloadManager) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Replaces any earlier download manager with a fresh one each time the step is
                // visited. Steps that read the model afterwards get the new instance.
                downloadManager.set(installModelFactory.createDownloadManager(io, logger));
                return true;
            }
        };
    }

    @Override
    public final Step createGetFikStep(final Model<MWAEntitlement> selectedEntitlement, final Model<String> fik) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Requires an entitlement to have been selected earlier; a null selection throws
                // NullPointerException here.
                fik.set(selectedEntitlement.get().getFIK());
                return true;
            }
        };
    }

    @Override
    public final Step createCreateAccountStep(Model<String> firstNameModel,
                                        Model<String> lastNameModel,
                                        Model<String> emailModel,
                                        Model<String> passwordModel,
                                        Model<String> activationKeyModel,
                                        Model<Boolean> debuggingDisabledModel) {
        // Account fields and the debugging flag are passed as models and read by the callable when
        // it runs.
        Callable<Boolean> callable = new CreateAccountCallable(wizardUI,
                                                                          exceptionHandler,
                                                                          clientString,
                                                                          activationService,
                                                                          firstNameModel,
                                                                          lastNameModel,
                                                                          emailModel,
                                                                          passwordModel,
                                                                          activationKeyModel,
                                                                          debuggingDisabledModel);
        return createServiceTaskStep(callable, WizardResourceKeys.SERVICE_CREATE_ACCOUNT_MESSAGE.getString());
    }

    @Override
    public final Step createConvertKeyToValidFikStep(final Model<String> key,
                                               final Model<ValidatedFik> validFik) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                final String enteredKey = key.get();
                try {
                    // The model is set only on success, so a failed attempt leaves any earlier
                    // validated FIK in place.
                    validFik.set(installerBuilder.validateFik(enteredKey));
                    return true;
                }
                catch (InvalidFikException e) {
                    // The invalid-key message depends on the key's shape: keys matching
                    // looksLikeAPLP get the dedicated message, and all others get the generic
                    // invalid text.
                    wizardUI.showErrorMessage(ResourceKeys.FIK_ERROR_TITLE.getString(),
                                         looksLikeAPLP(enteredKey) ? ResourceKeys.FIK_ERROR_PLP.getString() : ResourceKeys.FIK_ERROR_INVALID.getString());
                    return false;
                }
                catch (WrongReleaseFikException e) {
                    wizardUI.showErrorMessage(ResourceKeys.FIK_ERROR_TITLE.getString(), ResourceKeys.FIK_ERROR_VERSION.getString());
                    return false;
                }
            }

            private boolean looksLikeAPLP(String enteredKey) {
                // Matches optional spaces, then "1" followed by a digit from 0 to 8, optional
                // spaces, a hyphen and at least one more character. " 12 - abc" matches, while
                // "19-x" and "12-" do not.
                return enteredKey.matches("^\\s*1[0-8]\\s*-.+");
            }
        };
    }

    @Override
    public final Step createCheckEnteredKeyIsFikStep(final Model<String> key, final Model<Boolean> isFik) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                try {
                    // Records only whether the text is a FIK at all. A key for another release
                    // still counts, so isFik is false only on InvalidFikException, and the step
                    // always returns true.
                    installerBuilder.validateFik(key.get());
                    isFik.set(true);
                }
                catch (InvalidFikException e) {
                    isFik.set(false);
                }
                catch (WrongReleaseFikException e) {
                    isFik.set(true);
                }
                return true;
            }
        };
    }

    @Override
    public final Step createShowErrorMessageStep(final String title, final String message) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Returns false unconditionally after showing the message.
                wizardUI.showErrorMessage(title, message);
                return false;
            }
        };
    }

    @Override
    public final Step createShowWarningMessageStep(final String title, final String message) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Warns but never blocks: the step returns true after the dialog closes.
                wizardUI.showWarningMessage(title, message);
                return true;
            }
        };
    }

    @Override
    public final Step createCheckEnteredKeyIsActivationKeyStep(final Model<String> enteredKey, final Model<Boolean> isValidActivationKey) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Stores the static validator's verdict; the step always passes and leaves the
                // branching to whoever reads the flag.
                isValidActivationKey.set(AccountFactoryImpl.validateActivationKey(enteredKey.get()));
                return true;
            }
        };
    }

    @Override
    public final Step createCheckUserHasAdminPrivilegesStep() {
        // Implements Step directly because it must control the callbacks. Going back always steps
        // back. When the user is not an admin, the error is shown and the exit handler ends with
        // FAILED, without calling stepForward.
        return new Step() {
            @Override
            public void reverseVisitStep(StepCallback callback) {
                callback.stepBack();
            }

            @Override
            public void forwardVisitStep(StepCallback callback) {
                if (!installerRequirements.userIsAdmin()) {
                    wizardUI.showErrorMessage(ResourceKeys.INSTALL_ADMIN_TITLE.getString(),
                                              ResourceKeys.INSTALL_ADMIN_TEXT.getString());
                    exitHandler.exit(ExitStatus.FAILED);
                }
                else {
                    callback.stepForward();
                }
            }
        };
    }

    @Override
    public final Step createCheckAnyMatlabRunning() {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // A running MATLAB blocks progress with an error; the step passes only when none
                // is found.
                if (installerRequirements.anyMatlabRunning()) {
                    wizardUI.showErrorMessage(ResourceKeys.INSTALL_ALERT_ERROR.getString(),
                                              ResourceKeys.OPENMATLAB_TEXT.getString());
                    return false;
                }
                else
                    return true;
            }
        };
    }

    @Override
    public final Step createDeleteDownloadedArchivesStep(final DownloadManager downloadManager,
                                                   final ProductModel<AvailableProduct> allProducts,
                                                   final File rootPath)
    {
        // Passes the root path, download manager and full product model to a dedicated deletion
        // step.
        return new DeleteDownloadedArchivesStep(wizardUI, exceptionHandler, io, rootPath, downloadManager, allProducts);
    }

    @Override
    public final Step createCheckEmulationMode() {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // An emulation-mode warning is shown only when a native version exists. The step
                // passes either way.
                if (installerRequirements.isRunningInEmulationModeWhenNativeVersionAvailable()) {
                    wizardUI.showWarningMessage(ResourceKeys.INSTALL_EMULATION_MODE_TITLE.getString(),
                                                ResourceKeys.INSTALL_EMULATION_MODE_TEXT.getString());
                }
                return true;
            }
        };
    }

    @Override
    public final Step createApplyUninstallOptionSelection(final Installer install, final InstallOption uninstallPreferenceOption) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Applies the single uninstall preference option given at creation time.
                install.setUninstallOptions(uninstallPreferenceOption);
                return true;
            }
        };
    }

    @Override
    public final Step createLaunchDeactivationStep(Installer installer, String fik, Properties deactivationProperties) {
      // The FIK string and deactivation properties are fixed at creation, and the executor is
      // passed so the step can launch deactivation.
      return new LaunchDeactivationStep(installer, deactivationProperties, fik, executorService, installConfiguration);
    }

    @Override
    public Step createConfirmPasswordsMatchStep(Model<String> newPassword, Model<String> confirmNewPassword) {
        // The error text is resolved when the step is created, not when it is visited.
        String passwordErrorMessage = ResourceKeys.ERROR_PASSWORD_MATCH.getString();
        return createConfirmStringsMatchStep(newPassword, confirmNewPassword, passwordErrorMessage);
    }

    @Override
    public Step createConfirmEmailsMatchStep(Model<String> email, Model<String> confirmEmail) {
        String emailErrorMessage = ResourceKeys.ERROR_EMAILS_MATCH.getString();
        return createConfirmStringsMatchStep(email, confirmEmail, emailErrorMessage);
    }

    private Step createConfirmStringsMatchStep(final Model<String> string, final Model<String> confirmString, final String error) {
        return new AbstractCommandStep() {
            @Override
            boolean forwardVisitStep()
            {
                if (string.get().equalsIgnoreCase(confirmString.get()))
                    return true;

                wizardUI.showErrorMessage(ResourceKeys.INSTALL_ALERT_ERROR.getString(), error);
                return false;
            }
        };
    }

    /**
     * Shorthand that uses the generic service title for steps with no title of their own.
     */
    private Step createServiceTaskStep(Callable<Boolean> step, String message) {
        return createServiceTaskStep(step, WizardResourceKeys.SERVICE_TITLE.getString(), message);
    }

    private Step createServiceTaskStep(Callable<Boolean> step, String title, String message) {
        // Every service-backed step is built here, sharing the factory's worker factory and UI.
        return new ServiceTaskStep(step, workerFactory, wizardUI, title, message);
    }
}
