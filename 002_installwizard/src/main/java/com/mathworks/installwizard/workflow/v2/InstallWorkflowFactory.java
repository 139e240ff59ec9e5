package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.Downloader;
import com.mathworks.install.DownloaderBuilder;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;

import java.io.File;
import java.util.Properties;

/**
 * A factory for creating workflow objects within the Installer.
 */
public interface InstallWorkflowFactory
{
    /**
     * This workflow performs auto-detection of DVDs, reads and reports errors in the archives.
     *
     * Modes:
     * Regular - User fik -  Conditional next state: If offline then ask for FIK else proceed to online workflow.
     */
    Workflow createInitialWorkflow(final File libraryDirectory);

    /**
     * This workflow asks user to provide activation key. Once they do, MWA entitlement is shown they could choose from.
     * Post selection they login to portal to be provided with FIK. User goes to HasFIKWorkflow with that FIK.
     * Regular - User mwa) - Next state: FIK getting HasFIK Workflow
     */
    Workflow createNoFikWorkflow();

    /**
     * This workflow lands the user with a pre-filled fik on install panel
     * Regular - Autoinstaller
     */
    Workflow createHasFikWorkflow(final String enteredFik, final Properties installerProperties);

    /**
     * This workflow changes the presentation of the workflow elements depending on the type of entitlement and number of licenses.
     * Installation mode: NEW, APPEND, UPDATE, RESUME
     * Regular - Offline non-time limited, Offline time limited, Online
     */
    Workflow createInstallationWorkflow(final Installer installer, final File installationFolder,
                                        final InstallWizardContext context, final Properties properties,
                                        final ValidatedFik validatedFik, final InstallOption[] installOptions,
                                        final Model<Boolean> lnuOnly, final Model<String> jitInstallModel);

    /**
     * This workflow lands user with license manager FIK. MWA credential not remembered.
     * Next state: Returns to OnlineWorkflow.
     */
    Workflow createOfflineWorkflow(final Properties properties);

    /**
     * Regular - Online
     */
    Workflow createOnlineWorkflow(final Properties installerProperties);

    /**
     * This workflow triggers user before branching to login workflow
     * Regular - User Wants to verify MWA credential First
     */
    Workflow createLoginPanelWorkflow(final Properties properties);

    /**
     * Regular - User wants to retrieve entitlements
     */
    Workflow createLoginWorkflow(final String errormessage, final String emailAddress, final Properties properties);

    /**
     * This workflow allows users to select the fik they want to use to install along with the temporary fik they might want to use for COI.
     * Regular - Single/Multi-License-Offline Case - Only one FIK will be returned from server
     *           Multi-License-Online Case-  List of FIK's will be returned from server
     */
    Workflow createEntitlementSelectionWorkflow(final MWAEntitlement[] entitlements, final String token, final Properties properties);

    /**
     * This workflow allows user to enter a fik that is not a server one. Next state is back to the OnlineWorkflow.
     * Regular - Offline non-time limited, Offline time limited
     */
    Workflow createOfflineFikWorkflow(final String token, final Properties properties);

    /**
     * This workflow performs the initial bootstrapping for the Installer.
     * Modes:
     * Regular - User MWA.  On the landing page of the Installer.
     */
    Workflow createHasActivationKeyWorkflow(final String activationKey, final String emailAddress, final Properties properties);

    /**
     * This workflow creates webservices account with the user's activation key, email, password.
     * Regular - If there is no web entitlement.
     */
    Workflow createCreateAccountWorkflow(final Properties properties);

    /**
     * This workflow creates webservices account or asks user to login to MW account with activation key, email, password.
     * Based on whether or not they have webservices entitlement.
     * Regular - If there is no web entitlement.
     */
    Workflow createProvideActivationKeyWorkflow(final String activationKey, final Properties properties);

    /**
     * This workflow detects if the user has a web entitlement based on the activation key; if they do, then calls online workflow
     * Regular - If there is web entitlement.
     */
    Workflow createHasEntitlementWorkflow(final MWAEntitlement entitlement, final String token, final Properties properties);

    /**
     * This workflow lands the user with a pre-filled fik on install panel
     * Regular - Autoinstaller with fik
     */
    Workflow createDWSEnabledHasFikWorkflow(final String enteredFik, final String MWAPassword, final String MWAEmailAddress,
                                            final Properties installerProperties, final Model<MWAEntitlement> mwaEntitlementModel);

    /**
     * Performs all post installation actions.
     * Regular - After installation
     */
    Workflow createPostInstallationWorkflow(final Properties installerProperties, final File installationFolder,
                                            final Model<File> newToolboxFolder, final InstallWizardContext context,
                                            final ValidatedFik validatedFik, final Installer install,
                                            final InstallOption[] installOptions, final Model<Boolean> lnuOnly,
                                            final Model<String> jitInstallModel);

    /**
     * This workflow is the first step when selecting products to install.
     *
     * Regular - Products
     *
     */
    Workflow createProductSelectionWorkflow(final Properties installerProperties,
                                            final Installer install,
                                            final ValidatedFik validatedFik,
                                            final InstallWizardContext context,
                                            final DefaultedModel<String> installFolderNameModel,
                                            final FileSystem fileSystem,
                                            final Model<Boolean> lnuOnly,
                                            final Model<ProductTableFormat<AvailableProduct>> tableFormatModel,
                                            final Model<ProductModel<AvailableProduct>> productModelModel,
                                            final Model<String> jitInstallModel);

    /**
     * This workflow asks the user to verify the email address for license manager flow.
     * Regular - License Manager
     * @param properties Installer properties.
     */
    Workflow createEmailVerificationLoginWorkflow(final Properties properties,
                                                  final Model<String> emailAddressModel,
                                                  final Model<String> errorMessageModel,
                                                  final Model<String> tokenModel);

    /**
     * This workflow asks the user to verify the email address.
     * Regular - License Manager
     * @param properties Installer properties.
     */
    Workflow createEmailVerificationWorkflow(final Properties properties,
                                             final Model<String> emailAddressModel,
                                             final Model<String> errorMessageModel,
                                             final Model<String> tokenModel);

    /**
     * This workflow handles credentials and retrieves entitlements
     * Regular - Auto-install
     */
    Workflow createDownloadInstallWorkflow(final Properties properties,
                                           final Model<Boolean> loginSuccess,
                                           final Model<MWAEntitlement[]> entitlementsModel,
                                           final Model<String> emailModel,
                                           final Model<String> passwordModel);

    /**
     * This workflow contains the folder selection step.
     *
     * Regular - Always
     *
     */
    Workflow createFolderSelectionWorkflow(final Installer install,
                                           final Properties installerProperties,
                                           final ValidatedFik validatedFik,
                                           final InstallWizardContext context,
                                           final Model<Boolean> lnuOnly,
                                           final Model<String> jitInstallModel);

    /**
     * This workflow handles all the install options for Windows platforms.
     *
     * Regular - Always
     */
    Workflow createInstallOptionsWorkflowForWindows(final Installer installer,
                                                    final File installationFolder,
                                                    final InstallWizardContext context,
                                                    final Properties properties,
                                                    final ValidatedFik validatedFik,
                                                    final InstallOption[] installOptions,
                                                    final Model<Boolean> lnuOnly,
                                                    final Model<String> jitInstallModel);


    /**
     * This workflow handles the drop location folder selection
     *
     * Regular - Download Only
     *
     */
    Workflow createDownloadFolderSelectionWorkflow(final String token,
                                                   final Properties properties);


    /**
     * This workflow allows the user to download updates/archives.
     * Have user log in, select to download updates, if any, and/or archives.
     * Download appropriate DDs and return to CLTI.
     *
     * External - MWI Workflows
     */
    Workflow createDownloadOnlyWorkflow(final String token,
                                        final Properties properties,
                                        final InstallWizardContext context,
                                        final DefaultedModel<File> fileDefaultedModel,
                                        final Model<DownloaderBuilder> downloaderDefaultedModel,
                                        final PlatformModel<AvailablePlatform> platformModel);



    /**
     * This workflow allows the user to select the products to download.
     */
    Workflow createDownloadProductSelectionWorkflow(final Downloader downloader,
                                                    final InstallWizardContext context,
                                                    final DefaultedModel<File> fileDefaultedModel,
                                                    final Properties properties,
                                                    final PlatformModel<AvailablePlatform> platformModel);


    /**
     * This workflow contains the downloadConfirmationPanel and the checkIfOverwriteImpossibleStep.
     *
     * Regular - Download
     *
     */
    Workflow createDownloadConfirmationPanelWorkflow(final Downloader downloader,
                                                     final InstallWizardContext downloadSuccess,
                                                     final DefaultedModel<File> fileDefaultedModel,
                                                     final FileSystem fileSystem,
                                                     final PlatformModel<AvailablePlatform> platformModel);
    /**
     * Read list of downloaded archives
     *
     * External - MWI Workflows
     */
    Workflow createReadArchivesWorkflow(final String token, final Properties properties,
                                        final InstallWizardContext context,
                                        final DefaultedModel<File> defaultedModel,
                                        final PlatformModel<AvailablePlatform> platformModel,
                                        final Model<String[]> archiveNames);


    /**
     * This workflow gets invoked in case of there are excessive entitlements
     * It gives user the log file/useful error messages  when called.
     *
     * External - MWI Workflows
     */
    public Workflow createHasExcessEntitlementsWorkflow(final String token,
                                                        final Properties properties,
                                                        final Model<String> activationKeyModel);

    /**
     * This workflow contains the last steps for preparing for the products to be installed.
     *
     * Regular - on pre-install
     *
     */
    Workflow createPreProductSelectionWorkflow(final Properties installerProperties,
                                               final Installer install,
                                               final ValidatedFik validatedFikModel,
                                               final InstallWizardContext context,
                                               final DefaultedModel<String> installFolderNameModel,
                                               final FileSystem fileSystem,
                                               final Model<Boolean> lnuOnly,
                                               final Model<String> jitInstallModel);
    /**
     * This workflow handles all the install options for Linux platforms.
     *
     * Regular - Always
     */
    Workflow createInstallOptionsWorkflowForLinux(final Installer installer,
                                                  final File installationFolder,
                                                  final InstallWizardContext context,
                                                  final Properties properties,
                                                  final ValidatedFik validatedFik,
                                                  final InstallOption[] installOptions,
                                                  final Model<Boolean> lnuOnly,
                                                  final Model<String> jitInstallModel);

    /**
     * This workflow handles all the install options for Mac platforms.
     *
     * Regular - Always
     */
    Workflow createInstallOptionsWorkflowForMac(final Installer installer,
                                                final File installationFolder,
                                                final InstallWizardContext context,
                                                final Properties properties,
                                                final ValidatedFik validatedFik,
                                                final InstallOption[] installOptions,
                                                final Model<Boolean> lnuOnly,
                                                final Model<String> jitInstallModel);

    /**
     * This workflow enables users to sign in to their License Manager account.
     *
     * Regular - License Manager
     */
    Workflow createLoginVerificationWorkflow(final Properties properties,
                                             final Model<String> errorMessageModel,
                                             final Model<Boolean> loginSuccess,
                                             final Model<String> passwordModel);
}
