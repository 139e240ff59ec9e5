/*
 * Declares the builders the wizard uses to get each screen as a Step. Callers pass the models a
 * panel reads or writes, plus fixed labels, folders or flags, and get back a Step for the wizard's
 * sequence. Several overloads differ only by a defaulted flag or text source. Some builders may
 * return a step that does nothing when the platform or the inputs rule the screen out.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.wizard.Step;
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

import java.io.File;
import java.util.Collection;

import javax.swing.ImageIcon;

public interface PanelStepBuilder {

    /**
     * PanelStepBuilderImpl reads connectionMode once, at build time, to choose between the
     * offline-only and the normal welcome help; nextAction goes to the panel itself.
     */
    Step buildWelcomeStep(Model<ConnectionMode> connectionMode, Step nextAction);

    /**
     * Shows a welcome screen that names both the product and the install agent;
     * PanelStepBuilderImpl builds it with shouldBeOnRightPath set to false, unlike
     * buildWelcomeStep.
     */
    Step buildInstallAgentWelcomeStep(Step nextAction, String productName, String installAgentName);

    /**
     * licenseAgreementLocationURL goes straight to the panel; the one-argument overload sends
     * bundle text through this same parameter.
     */
    Step buildLicenseAgreementStep(Model<Boolean> acceptanceModel, String licenseAgreementLocationURL);

    /**
     * Shows the agreement text held in the wizard bundle under "license.text".
     */
    Step buildLicenseAgreementStep(Model<Boolean> acceptanceModel);

    /**
     * Both models go to one panel, with help topic help.fik.
     */
    Step buildFikStep(Model<Boolean> fikSelectedModel, Model<String> fikKeyModel);

    /**
     * exampleLabel is shown next to a platform-specific user label: Mac gets a plain next-steps
     * panel, while Windows and other platforms get a printable one.
     */
    Step buildNextStepsStep(String exampleLabel);

    Step buildTypicalCustomStep(Model<Boolean> typicalCustomModel, String productsLabel);

    <T> Step buildProductSelectionStep(ProductModel<T> productStore, ProductTableFormat<T> productTableFormat);

    /**
     * message is a model, so its text can change after the step is built; the heading is the MCR
     * folder title.
     */
    Step createMCRAlreadyInstalledPanelStep(ImageIcon folderIcon, Model<String> message, Model<Boolean> proceedWithProductInstallModel);

    /**
     * PanelStepBuilderImpl shows this screen only on Windows and only when both configurations are
     * non-null; otherwise it returns a step that does nothing.
     */
    Step buildInstallationOptionsStep(InstallOptionModel desktopShortcutConfiguration,
                                      InstallOptionModel systemPathConfiguration);

    /**
     * Only on platforms that are neither Windows nor Mac, and only when the first configuration is
     * non-null; otherwise the step does nothing. The one check box and folder apply to every
     * configuration.
     */
    Step buildSymlinkOnlyInstallationOptionsStep(InstallOptionModel... symlinkConfigurations);

    /**
     * Same as the two-argument form with isOnRightPathInWizardStep set to true.
     */
    Step buildConfirmationStep(String locationOfSelectedComponent);

    /**
     * The confirm button is the install button; buildDownloadConfirmationStep is the download
     * counterpart.
     */
    Step buildConfirmationStep(String locationOfSelectedComponent, boolean isOnRightPathInWizardStep);

    /**
     * Uses the generic folder title; buildUserAppFolderSelectionStep uses the options title
     * instead.
     */
    Step buildFolderSelectionStep(DefaultedModel<String> installFolderValidatedModel);

    /**
     * On Windows, desktopShortcutPreferenceModel is bound to an extra check box below the folder
     * field; on other platforms it is not shown.
     */
    Step buildUserAppFolderSelectionStep(DefaultedModel<String> folderModel, FileSystem fileOperations, InstallOptionModel desktopShortcutPreferenceModel, boolean isOnRightPathInWizardStep);

    /**
     * Same as the three-argument form with shouldAutoAdvance set to true.
     */
    Step buildStatusStep(BackgroundTask backgroundTask, boolean showADPInProgressIcon);

    /**
     * The background task goes both to the status panel and to the step factory, which also
     * receives shouldAutoAdvance.
     */
    Step buildStatusStep(BackgroundTask backgroundTask, boolean showADPInProgressIcon, boolean shouldAutoAdvance);

    /**
     * When the activate checkbox model holds NOT_VISIBLE, the activation variant is not shown and
     * that model is ignored. The delete checkbox offers to delete the downloaded archives.
     */
    Step buildFinalPanelStep(Model<CheckBoxConfiguration> checkBoxModelActivate,
                             Model<CheckBoxConfiguration> checkBoxModelDelete,
                             boolean backEnabled, int downloadedMegabytes, String archivesFolder);

    /**
     * An empty string gives a step that does nothing; any other value, null included, builds a
     * notes panel.
     */
    Step buildNotesStep(String installationNotes);

    <T> Step buildUninstallerProductSelectionStep(ProductModel<T> productStore,
                                                  ProductTableFormat<T> productTableFormat,
                                                  Model<Boolean> isReadmeFilesAbsent,
                                                  InstallOptionModel... postUninstallConfigurations);

    /**
     * The panel takes the source path provider and no models.
     */
    Step buildUninstallerFinishStep();

    /**
     * Passes null for the hasKey and key models of the five-argument form.
     */
    Step buildLoginPanelStep(Model<String> username, Model<String> password, Model<OptionSelectedState> showPasswordModel);

    /**
     * Also offers typing a key in place of logging in; that choice sets KEY, hasKey to true and the
     * key text.
     */
    Step buildLoginPanelStep(Model<String> username, Model<String> password, Model<Boolean> hasKey, Model<String> key,
                             Model<OptionSelectedState> optionSelectedState);

    <T> Step buildEntitlementSelectionPanelStep(Model<T[]> entitlementListModel, Model<T> selectedEntitlement,
                                                AccessibleTableFormat<T> entitlementTableFormat,
                                                Model<Boolean> isProductIdSelected,
                                                Model<String> nextStepsCustomizedText);

    /**
     * The panel links to the activation-key help topic, and the step's help uses that same key.
     */
    Step buildActivationKeyPanelStep(Model<String> activationKey);

    /**
     * All seven models go to one account-creation panel in the order given.
     */
    Step buildCreateAccountPanelStep(Model<String> emailModel,
                                     Model<String> retypedEmailModel,
                                     Model<String> passwordModel,
                                     Model<String> retypedPasswordModel,
                                     Model<String> firstNameModel,
                                     Model<String> lastNameModel,
                                     Model<String> activationKeyModel);

    /**
     * licenseFileLocation is handed to a panel that also receives the folder utilities.
     */
    Step buildLicenseFilePanelStep(Model<String> licenseFileLocation);

    /**
     * Only Windows and Mac get a screen; other platforms get a step that does nothing.
     */
    Step buildLicenseServicePanelStep(InstallOptionModel startOnLogonModel,
                                      String licenseManagerServiceName,
                                      File licenseManagerFolder,
                                      File licenseFileFolder);

    Step buildVerifyEmailAddressPanelStep(Model<String> emailAddress, Model<String> password);

    /**
     * proceedWithRegistration is the only model the download-install panel receives.
     */
    Step buildDownloadInstallPanelStep(Model<Boolean> proceedWithRegistration);

    /**
     * The destination is a File model, unlike the String models of the install folder steps; the
     * platform model is also passed to the panel.
     */
    Step buildDownloadFolderSelectionStep(DefaultedModel<File> destinationFolderProvider, PlatformModel<AvailablePlatform> platformModel);

    /**
     * state is passed to the panel unchanged, and this step has no help topic.
     */
    Step buildDownloadFinalPanelStep(int state, String productName, Model<CheckBoxConfiguration> checkBoxModel);

    /**
     * The confirm button is the download button, and help is help.confirm.download.
     */
    Step buildDownloadConfirmationStep(String locationOfSelectedComponent);

    <T> Step buildDownloadProductSelectionStep(ProductModel<T> productStore, ProductTableFormat<T> productTableFormat);

    /**
     * Uses the MCR folder title and the install-folder field label from the resource keys.
     */
    Step createMCRFolderSelectionPanelStep(DefaultedModel<String> installFolderValidatedModel, FileSystem fileOperations,
                                           ImageIcon folderIcon);

    /**
     * Built off the right path, with the folder help topic.
     */
    Step buildInstallAgentFinalPanel(String productName);

    /**
     * Built without a help topic; trialProductNames goes to the panel as given.
     */
    Step buildTrialsWelcomePanelStep(Collection<String> trialProductNames);

    /**
     * Takes no models and has no help topic.
     */
    Step buildTrialsFinalPanelStep();
}
