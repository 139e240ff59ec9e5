/*
 * Declares one factory method for each stage of the install wizard, each returning a Workflow.
 * Workflows call back into this factory to build their next stage, as LoginWorkflow does when it
 * branches. Values move between stages in two ways: plain values fixed when the workflow is built,
 * and Model holders that steps can fill in or change after it is built. Most methods also take a
 * Properties object of defined settings so that later stages receive it.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.Downloader;
import com.mathworks.install.DownloaderBuilder;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.PlatformModel;

import java.io.File;
import java.util.Properties;

/**
 * Callers that receive an instance, such as LoginWorkflow, chain stages through it rather than
 * constructing the next workflow themselves.
 */
public interface InstallWorkflowFactory {
    /**
     * It takes only a starting directory and no Properties or context, unlike most methods here.
     */
    Workflow createInitialWorkflow(final File initialDirectory);

    /**
     * This method and the next split on whether a fik string is at hand; only the second takes
     * one, together with the Properties to pass on.
     */
    Workflow createNoFikWorkflow();

    Workflow createHasFikWorkflow(String fik, Properties properties);

    /**
     * The typical and custom variants take identical arguments, so the caller picks the path by
     * choosing the method, not by any argument value.
     */
    Workflow createTypicalWorkflow(Installer installer,
                                   Properties definedProperties,
                                   ValidatedFik validatedFik,
                                   InstallWizardContext context);

    Workflow createCustomWorkflow(Installer installer,
                                  Properties definedProperties,
                                  ValidatedFik validatedFik,
                                  InstallWizardContext context);

    /**
     * createInstallOptionsWorkflow has the same parameter list in the same order. The
     * createCustomOptionsWorkflow variant below has no isNonDefaultSelected model.
     */
    Workflow createInstallationWorkflow(Installer installer,
                                        File destinationFolder,
                                        InstallWizardContext context,
                                        Properties definedProperties,
                                        ValidatedFik validatedFik,
                                        InstallOption[] installOptions,
                                        Model<Boolean> isNonDefaultSelected);

    Workflow createCustomOptionsWorkflow(Installer installer,
                                         File destinationFolder,
                                         InstallWizardContext context,
                                         Properties definedProperties,
                                         ValidatedFik validatedFik,
                                         InstallOption[] installOptions);

    /**
     * The offline and online entry points receive nothing but the defined properties.
     */
    Workflow createOfflineWorkflow(Properties definedProperties);

    Workflow createOnlineWorkflow(Properties definedProperties);

    Workflow createLoginPanelWorkflow(Properties definedProperties);

    /**
     * The password comes before the username, and both are Strings, so the compiler cannot catch a
     * swap. LoginWorkflow's own constructor takes them in the opposite order.
     */
    Workflow createLoginWorkflow(String password,
                                 final String username,
                                 Properties definedProperties);

    /**
     * LoginWorkflow calls this when its entitlement lookup returned a non-empty array, and it
     * passes its login token as the username argument.
     */
    Workflow createEntitlementSelectionWorkflow(MWAEntitlement[] entitlements,
                                                String username,
                                                Properties definedProperties);

    Workflow createOfflineFikWorkflow(String fik, Properties definedProperties);

    Workflow createOfflineActivationKeyWorkflow();

    /**
     * The fik and the password are adjacent Strings, so argument order must be kept by hand.
     */
    Workflow createHasActivationKeyWorkflow(String fik, final String password, final Properties properties);

    Workflow createCreateAccountWorkflow(Properties definedProperties);

    Workflow createHasEntitlementWorkflow(MWAEntitlement entitlement, String username, Properties definedProperties);

    /**
     * LoginWorkflow calls this when no entitlements came back, again passing its token as the
     * username.
     */
    Workflow createProvideActivationKeyWorkflow(final String username, final Properties properties);

    /**
     * It takes three String arguments in the order password, username, fik. The entitlement is
     * passed as a Model, so its value can still be set or read after this call returns.
     */
    Workflow createDWSEnabledHasFikWorkflow(final String password,
                                            final String username,
                                            String fik,
                                            final Properties properties,
                                            Model<MWAEntitlement> entitlementModel);

    /**
     * The destination folder is a fixed File, while the download folder is a Model.
     * PostInstallationWorkflow hands that model to its archive-deletion step rather than reading
     * it when it is built.
     */
    Workflow createPostInstallationWorkflow(Properties definedProperties,
                                            File destinationFolder,
                                            Model<File> downloadFolder,
                                            InstallWizardContext context,
                                            ValidatedFik validatedFik,
                                            Installer installer,
                                            InstallOption[] installOptions,
                                            Model<Boolean> isNonDefaultSelected);

    /**
     * This is the only method that takes the validated fik as a Model instead of a plain value.
     */
    Workflow createBuildInstallerWorkflow(Properties definedProperties,
                                          Model<ValidatedFik> validatedFik,
                                          String emailAddress,
                                          InstallWizardContext context);

    Workflow createProductSelectionWorkflow(Properties definedProperties,
                                            Installer installer,
                                            ValidatedFik validatedFik,
                                            InstallWizardContext context,
                                            DefaultedModel<String> password,
                                            FileSystem defaultFileSystem, Model<Boolean> isNonDefaultSelectedModel);

    /**
     * The login and plain email-verification variants share one parameter list of shared String
     * models.
     */
    Workflow createEmailVerificationLoginWorkflow(Properties definedProperties,
                                                  Model<String> verificationKey,
                                                  Model<String> password,
                                                  Model<String> userEmailAddress);

    Workflow createEmailVerificationWorkflow(Properties definedProperties,
                                             Model<String> verificationKey,
                                             Model<String> password,
                                             Model<String> userEmailAddress);

    Workflow createDownloadInstallWorkflow(Properties definedProperties,
                                           Model<Boolean> canDownloadModel,
                                           Model<MWAEntitlement[]> entitlementsModel,
                                           Model<String> userEmailAddressModel,
                                           Model<String> passwordModel);

    Workflow createFolderSelectionWorkflow(Installer installer,
                                                  Properties definedProperties,
                                                  ValidatedFik validatedFik,
                                                  InstallWizardContext context,
                                                  Model<Boolean> isNonDefaultSelected);

    Workflow createInstallOptionsWorkflow(Installer installer,
                                          File destinationFolder,
                                          InstallWizardContext context,
                                          Properties definedProperties,
                                          ValidatedFik validatedFik,
                                          InstallOption[] installOptions, Model<Boolean> isNonDefaultSelected);

    Workflow createDownloadFolderSelectionWorkflow(String password, Properties definedProperties);

    /**
     * This method and the next three work from a PlatformModel and a DefaultedModel of folders
     * instead of an Installer, and the first of them takes a DownloaderBuilder model instead of a
     * Downloader.
     */
    Workflow createDownloadOnlyWorkflow(String userEmailAddress,
                                        Properties definedProperties,
                                        InstallWizardContext context,
                                        DefaultedModel<File> downloadFolder,
                                        Model<DownloaderBuilder> downloaderBuilderModel,
                                        PlatformModel<AvailablePlatform> platformModel);

    Workflow createDownloadProductSelectionWorkflow(Downloader downloader,
                                                    InstallWizardContext context,
                                                    DefaultedModel<File> defaultDownloadFolder,
                                                    Properties definedProperties,
                                                    PlatformModel<AvailablePlatform> platformModel);

    Workflow createDownloadConfirmationPanelWorkflow(Downloader downloader,
                                                     InstallWizardContext context,
                                                     DefaultedModel<File> defaultDownloadFolder,
                                                     FileSystem defaultFileSystem,
                                                     PlatformModel<AvailablePlatform> platformModel);

    /**
     * The release list arrives as a Model of a String array.
     */
    Workflow createReadArchivesWorkflow(String emailAddress,
                                        Properties definedProperties,
                                        InstallWizardContext context,
                                        DefaultedModel<File> availableFoldersModel,
                                        PlatformModel<AvailablePlatform> platformModel,
                                        Model<String[]> releaseModel);

    Workflow createHasExcessEntitlementsWorkflow(String email, Properties definedProperties, Model<String> verificationKey);
}
