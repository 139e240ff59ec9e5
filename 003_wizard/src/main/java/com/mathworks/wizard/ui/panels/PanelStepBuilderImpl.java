/*
 * Implements each panel-step builder by picking a concrete panel class, wiring in the shared
 * collaborators injected at construction, and handing that panel and a help key to
 * PanelStepFactory. Three private createPanelStep overloads carry most calls: the two-argument one
 * sets shouldBeOnRightPath to true, and the one-argument one attaches no help at all. The status
 * step instead goes straight to the factory with its background task. Platform checks and input
 * checks at build time decide which panel is made, and some builders return a NoOpStep when a
 * screen is ruled out. Every field is final, so builders keep no state between calls.
 */
package com.mathworks.wizard.ui.panels;

import com.google.inject.Inject;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.instutil.Platform;
import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.command.NoOpStep;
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
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.components.SwingComponentFactory;
import com.mathworks.wizard.ui.help.Help;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URI;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

final class PanelStepBuilderImpl implements PanelStepBuilder {
    /**
     * Turns each finished panel into a Step; every non-NoOp step returned here comes from this
     * factory.
     */
    private final PanelStepFactory pnlStepFactory;
    /**
     * Source of label and license text looked up by key, such as label.user.windows or
     * license.text; a missing key makes getString throw MissingResourceException.
     */
    private final ResourceBundle bundle;
    /**
     * Resolves help keys to URIs for panels that show a help link; the step help keys themselves
     * are passed as plain strings.
     */
    private final Help hlp;
    private final SwingComponentFactory scf;
    private final PanelBuilder pnlBuilder;
    private final SourcePathProvider srcPathProvider;
    /**
     * Read only while a step is being built, so the panel chosen for an OS is fixed once the step
     * exists.
     */
    private final Platform platform;
    private final WizardUI ui;
    private final FolderUtils folderUtils;
    private final ProxyConfigurator proxyConfig;
    private final ResourceRetriever resourceRetriever;
    private final HyperlinkProvider hyperlinkProvider;
    private final UsageDataCollector usageDataCollector;

    /**
     * Guice calls this constructor; all thirteen collaborators are stored unchanged for the
     * object's lifetime.
     */
    @Inject
    PanelStepBuilderImpl(PanelStepFactory pnlStepFactory, ResourceBundle bundle, Help hlp, SwingComponentFactory scf,
                         PanelBuilder pnlBuilder, SourcePathProvider srcPathProvider, WizardUI ui, Platform platform,
                         FolderUtils folderUtils, ProxyConfigurator proxyConfig, ResourceRetriever resourceRetriever,
                         HyperlinkProvider hyperlinkProvider, UsageDataCollector usageDataCollector) {
        this.pnlStepFactory = pnlStepFactory;
        this.bundle = bundle;
        this.hlp = hlp;
        this.scf = scf;
        this.pnlBuilder = pnlBuilder;
        this.srcPathProvider = srcPathProvider;
        this.ui = ui;
        this.platform = platform;
        this.folderUtils = folderUtils;
        this.proxyConfig = proxyConfig;
        this.resourceRetriever = resourceRetriever;
        this.hyperlinkProvider = hyperlinkProvider;
        this.usageDataCollector = usageDataCollector;
    }

    /**
     * connectionMode.get() is read once here: OFFLINE_ONLY selects the offline-only help key, and
     * any other value, null included, selects the normal welcome help. A later change to the model
     * does not change the step's help.
     */
    public Step buildWelcomeStep(Model<ConnectionMode> connectionMode, Step nextAction) {
        return createPanelStep(
                new WelcomePanelUI(bundle, scf, pnlBuilder, getActivateHelpURI(), ui, connectionMode, proxyConfig, nextAction,
                        resourceRetriever, hlp),
                ConnectionMode.OFFLINE_ONLY.equals(connectionMode.get()) ? WizardResourceKeys.HELP_WELCOME_OFFLINEONLY.getKey() : WizardResourceKeys.HELP_WELCOME.getKey()
        );
    }

    /**
     * Uses the offline-only welcome help and passes false, so this step is not on the right path,
     * unlike buildWelcomeStep, which takes the default true.
     */
    public Step buildInstallAgentWelcomeStep(Step nextAction, String productName, String installAgentName) {
        return createPanelStep(
                new InstallAgentWelcomePanelUI(bundle, scf, pnlBuilder, ui, nextAction, proxyConfig, productName, installAgentName),
                WizardResourceKeys.HELP_WELCOME_OFFLINEONLY.getKey(), false
        );
    }

    /**
     * The activation help topic, shared by the welcome panel and the activation final panel.
     */
    private URI getActivateHelpURI() {
        return getHelpURI("help.activate");
    }

    private URI getHelpURI(String helpKey) {
        return hlp.getHelpURI(helpKey);
    }

    public Step buildLicenseAgreementStep(Model<Boolean> acceptanceModel, String licenseAgreementLocationURL) {
        return createPanelStep(new LicenseAgreementPanelUI(bundle, scf, pnlBuilder, licenseAgreementLocationURL, acceptanceModel, resourceRetriever), "help.license");
    }

    @Override
    public Step buildLicenseAgreementStep(Model<Boolean> acceptanceModel) {
        // The bundle text travels through the licenseAgreementLocationURL parameter of the
        // two-argument overload.
        return buildLicenseAgreementStep(acceptanceModel, bundle.getString("license.text"));
    }

    @Override
    public Step buildFikStep(Model<Boolean> fikSelectedModel, Model<String> fikKeyModel) {
        return createPanelStep(new FikPanelUI(bundle, scf, pnlBuilder, fikSelectedModel, fikKeyModel), "help.fik");
    }

    public Step buildNextStepsStep(String exampleLabel) {
        // Mac is tested first and gets the non-printable panel. Windows and every other OS get
        // PrintableNextStepsPanelUI and differ only in the user label. For example, Linux takes
        // the last branch: a printable panel with the non-Windows label.
        AbstractNextStepsPanelUI nextSteps;
        if (platform.isMac()) {
            nextSteps = new DefaultNextStepsPanelUI(bundle, scf, pnlBuilder, bundle.getString("label.user.nonwindows"), exampleLabel, hyperlinkProvider);
        } else if (platform.isWindows()) {
            nextSteps = new PrintableNextStepsPanelUI(bundle, scf, pnlBuilder, bundle.getString("label.user.windows"), exampleLabel, hyperlinkProvider);
        } else {
            nextSteps = new PrintableNextStepsPanelUI(bundle, scf, pnlBuilder, bundle.getString("label.user.nonwindows"), exampleLabel, hyperlinkProvider);
        }
        return createPanelStep(nextSteps, "help.offnetwork");
    }

    public Step buildTypicalCustomStep(Model<Boolean> typicalCustomModel, String productsLabel) {
        return createPanelStep(new TypicalCustomPanelUI(bundle, scf, pnlBuilder, typicalCustomModel, productsLabel), "help.typicalcustom");
    }

    @Override
    public <T> Step buildProductSelectionStep(ProductModel<T> productStore, ProductTableFormat<T> productTableFormat) {
        // The install label is product.label.top; the download variant builds its own label and
        // reuses the same helper.
        return createProductSelectionStep(productStore, productTableFormat, bundle.getString("product.label.top"));
    }

    /**
     * Shared by install and download product selection, so both use help.product and differ only
     * in label text.
     */
    private <T> Step createProductSelectionStep(ProductModel<T> productStore, ProductTableFormat<T> productTableFormat, String productSelectionLabel) {
        return createPanelStep(new ProductSelectionPanelUI(bundle, scf, pnlBuilder, productStore, productTableFormat, productSelectionLabel), "help.product");
    }

    @Override
    public <T> Step buildDownloadProductSelectionStep(ProductModel<T> productStore, ProductTableFormat<T> productTableFormat) {
        // Starts from the download label. If any product was downloaded before, two platform line
        // separators and a notice are appended; on Linux the result is label + "\n\n" + notice.
        String productSelectionLabel = bundle.getString("download.product.label.top");

        if (productStore.isAnyProductPreviouslyDownloaded()) {
            productSelectionLabel += System.getProperty("line.separator") + System.getProperty("line.separator") + bundle.getString("download.products.already.installer");
        }

        return createProductSelectionStep(productStore, productTableFormat, productSelectionLabel);
    }

    @Override
    public Step createMCRFolderSelectionPanelStep(DefaultedModel<String> installFolderValidatedModel, FileSystem fileOperations, ImageIcon folderIcon) {
        // Both the heading and the field label come from WizardResourceKeys rather than from the
        // injected bundle.
        return createPanelStep(new MCRNotInstalledFolderSelectionPanelUI(bundle, scf, pnlBuilder, folderUtils, installFolderValidatedModel, WizardResourceKeys.MCR_FOLDER_TITLE.getString(), resourceRetriever, WizardResourceKeys.INSTALL_FOLDER_FIELD_LABEL.getString(), folderIcon), "help.folder");
    }

    @Override
    public Step createMCRAlreadyInstalledPanelStep(ImageIcon folderIcon, Model<String> message, Model<Boolean> proceedWithProductInstallModel) {
        // Same heading as the not-installed MCR panel, so both MCR folder screens share a title
        // and the help.folder topic.
        String heading = WizardResourceKeys.MCR_FOLDER_TITLE.getString();
        return createPanelStep(new MCRAlreadyInstalledFolderSelectionPanelUI(bundle, scf, pnlBuilder, heading, resourceRetriever, folderIcon, message, proceedWithProductInstallModel), "help.folder");
    }

    public Step buildInstallationOptionsStep(InstallOptionModel desktopShortcutConfiguration,
                                             InstallOptionModel systemPathConfiguration) {
        // Requires Windows and two non-null models; on Mac or Linux this always yields a NoOpStep,
        // as does a null model on Windows.
        if (platform.isWindows() && desktopShortcutConfiguration != null && systemPathConfiguration != null) {
            return createPanelStep(new OptionsPanelUI(bundle, scf, pnlBuilder,
                    desktopShortcutConfiguration, systemPathConfiguration, usageDataCollector), "help.options");
        }
        return new NoOpStep();
    }

    public Step buildSymlinkOnlyInstallationOptionsStep(InstallOptionModel... symlinkConfigurations) {
        // Linux and other non-Windows, non-Mac platforms only; no model or a null one hides the screen.
        if (!(platform.isWindows() || platform.isMac()) && symlinkConfigurations.length > 0 && symlinkConfigurations[0] != null) {
            return createPanelStep(new LinuxOptionsPanelUI(bundle, scf, pnlBuilder, folderUtils,
                    symlinkConfigurations, usageDataCollector), "help.options");
        }
        return new NoOpStep();
    }

    public Step buildConfirmationStep(String locationOfSelectedComponent) {
        // Defaults isOnRightPathInWizardStep to true, the same value the two-argument
        // createPanelStep would pass.
        return buildConfirmationStep(locationOfSelectedComponent, true);
    }

    public Step buildConfirmationStep(String locationOfSelectedComponent, boolean isOnRightPathInWizardStep) {
        // The INSTALL button property sets this apart from the download confirmation, which uses
        // DOWNLOAD and help.confirm.download.
        return createPanelStep(new ConfirmationPanelUI(bundle, scf, pnlBuilder, locationOfSelectedComponent,
                AllButtonProperties.INSTALL), "help.confirm", isOnRightPathInWizardStep);
    }

    @Override
    public Step buildDownloadConfirmationStep(String locationOfSelectedComponent) {
        return createPanelStep(new ConfirmationPanelUI(bundle, scf, pnlBuilder, locationOfSelectedComponent,
                AllButtonProperties.DOWNLOAD), "help.confirm.download");
    }

    public Step buildFolderSelectionStep(DefaultedModel<String> installFolderValidatedModel) {
        // The title is FOLDER_TITLE; the user-app variant uses OPTIONS_TITLE and may add a
        // shortcut check box.
        return createPanelStep(new FolderSelectionPanelUI(bundle, scf, pnlBuilder, folderUtils,
                installFolderValidatedModel, WizardResourceKeys.FOLDER_TITLE.getString(), usageDataCollector), "help.folder");
    }

    @Override
    public Step buildUserAppFolderSelectionStep(DefaultedModel<String> installFolderValidatedModel, FileSystem fileOperations, InstallOptionModel desktopShortcutPreferenceModel, boolean isOnRightPathInWizardStep) {
        // isOnRightPathInWizardStep goes to the factory, while getUserAppFolderSelectionPanelUI
        // chooses the panel.
        return createPanelStep(getUserAppFolderSelectionPanelUI(installFolderValidatedModel, desktopShortcutPreferenceModel), "help.folder", isOnRightPathInWizardStep);
    }

    private PanelUI getUserAppFolderSelectionPanelUI(DefaultedModel<String> installFolderValidatedModel, InstallOptionModel desktopShortcutPreferenceModel) {
        // Only Windows gets the desktop shortcut check box; elsewhere
        // desktopShortcutPreferenceModel is not used, and the constructor without the extra panel
        // is called.
        if (platform.isWindows()) {
            JPanel desktopShortcutCheckBox = createDesktopShortcutCheckbox(desktopShortcutPreferenceModel);
            return new FolderSelectionPanelUI(bundle, scf, pnlBuilder, folderUtils, installFolderValidatedModel,
                    WizardResourceKeys.OPTIONS_TITLE.getString(), usageDataCollector, desktopShortcutCheckBox);
        } else {
            return new FolderSelectionPanelUI(bundle, scf, pnlBuilder, folderUtils, installFolderValidatedModel,
                    WizardResourceKeys.OPTIONS_TITLE.getString(), usageDataCollector);
        }
    }

    /**
     * Builds a panel holding one check box, found by the OPTIONS_DESKTOP_CB component name and
     * linked to the option model through scf.createAssociation.
     */
    private JPanel createDesktopShortcutCheckbox(InstallOptionModel desktopShortcutPreferenceModel) {
        String labelPattern = bundle.getString("userApp.desktop.shortcut");
        AbstractButton checkBox = scf.createCheckBox(labelPattern, WizardComponentName.OPTIONS_DESKTOP_CB);
        scf.createAssociation(checkBox, desktopShortcutPreferenceModel);
        JPanel panel = scf.createPanel();
        panel.add(checkBox, BorderLayout.NORTH);
        return panel;
    }

    @Override
    public Step buildDownloadFolderSelectionStep(DefaultedModel<File> destinationFolderModel, PlatformModel<AvailablePlatform> platformModel) {
        // The help key comes from HELP_DOWNLOAD_FOLDER; the panel also gets the platform model and
        // the usage data collector.
        return createPanelStep(new DownloadFolderSelectionPanelUI(bundle, scf, pnlBuilder, folderUtils, destinationFolderModel, platformModel, usageDataCollector), WizardResourceKeys.HELP_DOWNLOAD_FOLDER.getKey());
    }

    public Step buildStatusStep(BackgroundTask backgroundTask, boolean showADPInProgressIcon) {
        // Defaults shouldAutoAdvance to true.
        return buildStatusStep(backgroundTask, showADPInProgressIcon, true);
    }

    public Step buildStatusStep(BackgroundTask backgroundTask, boolean showADPInProgressIcon,
                                boolean shouldAutoAdvance) {
        // Bypasses the private helpers: the factory gets the background task in place of a help
        // key, and the same task also goes to the status panel.
        return pnlStepFactory.createPanelStep(new StatusPanelUI(bundle, scf, pnlBuilder,
                backgroundTask, ui, showADPInProgressIcon), backgroundTask, shouldAutoAdvance);
    }

    @Override
    public Step buildInstallAgentFinalPanel(String productName) {
        // Help is help.folder, and false puts the step off the right path.
        return createPanelStep(new InstallAgentFinalPanelUI(bundle, scf, pnlBuilder, productName), "help.folder", false);
    }

    @Override
    public Step buildTrialsWelcomePanelStep(Collection<String> trialProductNames) {
        // No help key, so the one-argument factory overload is used; this constructor takes
        // resourceRetriever first and bundle fourth, unlike most panels.
        return createPanelStep(new TrialsWelcomePanelUI(resourceRetriever, scf, pnlBuilder, bundle, trialProductNames));
    }

    @Override
    public Step buildTrialsFinalPanelStep() {
        return createPanelStep(new TrialsFinalPanelUI(bundle, scf, pnlBuilder));
    }

    public Step buildFinalPanelStep(Model<CheckBoxConfiguration> checkBoxModelActivate,
                                    Model<CheckBoxConfiguration> checkBoxModelDelete,
                                    boolean backEnabled, int downloadedMegabytes, String archivesFolder) {
        // The activate model decides the panel type at build time only; the delete model is used
        // in both branches.
        if (CheckBoxConfiguration.NOT_VISIBLE.equals(checkBoxModelActivate.get())) {
            // For example, an activate model holding NOT_VISIBLE yields DefaultFinalPanelUI, with
            // backEnabled passed before the delete model.
            return createPanelStep(new DefaultFinalPanelUI(bundle, scf, pnlBuilder, backEnabled,
                    checkBoxModelDelete, downloadedMegabytes, archivesFolder));
        } else {
            // Reached for any other activate value, null included. This panel also gets the
            // activation help URI and the usage data collector, and backEnabled comes after
            // archivesFolder.
            return createPanelStep(new ActivateFinalPanelUI(bundle, scf, pnlBuilder, getActivateHelpURI(),
                    checkBoxModelActivate, checkBoxModelDelete, downloadedMegabytes, archivesFolder, backEnabled, usageDataCollector));
        }
    }

    public Step buildDownloadFinalPanelStep(int state, String productName, Model<CheckBoxConfiguration> checkBoxModel) {
        // state is passed through unchanged; there is no help key.
        return createPanelStep(new DownloadFinalPanelUI(bundle, scf, pnlBuilder, state, productName, checkBoxModel, usageDataCollector));
    }

    public Step buildNotesStep(String installationNotes) {
        // equalsIgnoreCase against "" matches only the empty string, so " " still builds a panel,
        // and null, which never matches, builds one too.
        if (!"".equalsIgnoreCase(installationNotes)) {
            return createPanelStep(new NotesPanelUI(bundle, scf, pnlBuilder, installationNotes), "help.setup");
        } else {
            return new NoOpStep();
        }
    }

    public <T> Step buildUninstallerProductSelectionStep(ProductModel<T> productStore,
                                                         ProductTableFormat<T> productTableFormat,
                                                         Model<Boolean> isReadmeFilesPresent,
                                                         InstallOptionModel... postUninstallConfigurations) {
        // Built without a help key; the source path provider and the post-uninstall option models
        // go to the panel.
        return createPanelStep(new UninstallerProductSelectionPanelUI(bundle, scf, pnlBuilder, productStore,
                productTableFormat, srcPathProvider, isReadmeFilesPresent, postUninstallConfigurations));
    }

    public Step buildUninstallerFinishStep() {
        return createPanelStep(new UninstallerFinishPanelUI(bundle, scf, pnlBuilder, srcPathProvider));
    }

    public Step buildLoginPanelStep(Model<String> username, Model<String> password, Model<OptionSelectedState> showPasswordModel) {
        // Both overloads end in the same LoginPanelUI constructor, here with null hasKey and key
        // models.
        return buildLoginPanelStep(username, password, null, null, showPasswordModel);
    }

    @Override
    public Step buildLoginPanelStep(Model<String> username, Model<String> password, Model<Boolean> hasKey, Model<String> key,
                                    Model<OptionSelectedState> optionSelectedState) {
        // The panel takes optionSelectedState before hasKey and key, an order that differs from
        // this method's parameters.
        return createPanelStep(new LoginPanelUI(bundle, scf, pnlBuilder, username, password, optionSelectedState, hasKey, key,
                hyperlinkProvider), "help.login");
    }

    @Override
    public <T> Step buildEntitlementSelectionPanelStep(Model<T[]> entitlementListModel, Model<T> selectedEntitlement, AccessibleTableFormat<T> entitlementTableFormat, Model<Boolean> isProductIdSelected, Model<String> nextStepsCustomizedText) {
        // nextStepsCustomizedText is passed before isProductIdSelected, the reverse of this
        // method's order; the panel's help link and the step's help share
        // HELP_ENTITLEMENT_SELECTION.
        return createPanelStep(new EntitlementSelectionPanelUI(bundle, scf, pnlBuilder, entitlementListModel,
                selectedEntitlement, entitlementTableFormat, nextStepsCustomizedText, isProductIdSelected,
                getActivationKeyHelpURI()), WizardResourceKeys.HELP_ENTITLEMENT_SELECTION.getKey());
    }

    private URI getActivationKeyHelpURI() {
        // Resolves the HELP_ENTITLEMENT_SELECTION key through Help.
        return getHelpURI(WizardResourceKeys.HELP_ENTITLEMENT_SELECTION.getKey());
    }

    public Step buildActivationKeyPanelStep(Model<String> activationKey) {
        // One help key serves twice: it is resolved to a URI for the panel's link and also passed
        // as the step's help key.
        return createPanelStep(new ActivationKeyPanelUI(bundle, scf, pnlBuilder, activationKey,
                        getHelpURI(WizardResourceKeys.HELP_ACTIVATION_KEY.getKey())),
                WizardResourceKeys.HELP_ACTIVATION_KEY.getKey());
    }

    @Override
    public Step buildCreateAccountPanelStep(Model<String> emailModel,
                                            Model<String> retypedEmailModel,
                                            Model<String> passwordModel,
                                            Model<String> retypedPasswordModel,
                                            Model<String> firstNameModel,
                                            Model<String> lastNameModel,
                                            Model<String> activationKeyModel) {
        // The models reach the panel in the same order as the parameters.
        return createPanelStep(new CreateAccountPanelUI(bundle, scf, pnlBuilder, emailModel, retypedEmailModel,
                passwordModel, retypedPasswordModel, firstNameModel, lastNameModel, activationKeyModel), WizardResourceKeys.HELP_CREATE_ACCOUNT.getKey());
    }

    @Override
    public Step buildLicenseFilePanelStep(Model<String> licenseFileLocation) {
        // The panel gets folderUtils alongside the location model; help is HELP_LICENSE_FILE.
        return createPanelStep(new LicenseFilePanelUI(bundle, scf, pnlBuilder, folderUtils, licenseFileLocation),
                WizardResourceKeys.HELP_LICENSE_FILE.getKey());
    }

    @Override
    public Step buildLicenseServicePanelStep(InstallOptionModel startOnLogonModel,
                                             String licenseManagerServiceName,
                                             File licenseManagerFolder,
                                             File licenseFileFolder) {
        // Windows is checked first and its panel receives the service name and both folders; the
        // Mac panel uses only the start-on-logon model.
        if (platform.isWindows()) {
            return createPanelStep(new WindowsLicenseManagerConfigPanelUI(bundle, scf, pnlBuilder,
                    startOnLogonModel, ui, licenseManagerServiceName, licenseManagerFolder, licenseFileFolder, usageDataCollector), WizardResourceKeys.HELP_LICENSE_MANAGER_CONFIG.getKey());
        } else if (platform.isMac()) {
            return createPanelStep(new MacLicenseManagerConfigPanelUI(bundle, scf, pnlBuilder, startOnLogonModel), WizardResourceKeys.HELP_LICENSE_MANAGER_CONFIG.getKey());
        }
        // Linux and other platforms fall through to here and get no license service screen.
        return new NoOpStep();
    }

    @Override
    public Step buildVerifyEmailAddressPanelStep(Model<String> emailAddress, Model<String> password) {
        // The email and password models are not passed to the panel.
        return createPanelStep(new EmailVerificationPanelUI(bundle, scf, pnlBuilder), WizardResourceKeys.HELP_EMAIL_VERIFICATION.getKey());
    }

    @Override
    public Step buildDownloadInstallPanelStep(Model<Boolean> proceedWithRegistration) {
        // The panel receives resourceRetriever as well as the registration choice model.
        return createPanelStep(new DownloadInstallPanelUI(bundle, scf, pnlBuilder, proceedWithRegistration, resourceRetriever), WizardResourceKeys.DOWNLOAD_INSTALL_HELP.getKey());
    }

    private Step createPanelStep(PanelUI panel) {
        // Used by steps with no help topic: the trials, final, download-final and uninstaller
        // screens.
        return pnlStepFactory.createPanelStep(panel);
    }

    private Step createPanelStep(PanelUI panel, String helpURL) {
        // Most builders go through here and so are placed on the right path by default.
        return createPanelStep(panel, helpURL, true);
    }

    private Step createPanelStep(PanelUI panel, String helpURL, boolean shouldBeOnRightPath) {
        // The only helper that lets a builder choose shouldBeOnRightPath; the install-agent,
        // confirmation and user-app folder steps pass their own value.
        return pnlStepFactory.createPanelStep(panel, helpURL, shouldBeOnRightPath);
    }
}
