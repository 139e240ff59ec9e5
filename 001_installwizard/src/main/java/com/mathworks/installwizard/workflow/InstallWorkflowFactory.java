/*
 * Declares the factory through which the workflows shown here create their successors, so the
 * wizard moves from one workflow to the next by calling back into it. Each method returns a
 * Workflow built from values the previous workflow gathered, such as a FIK, an entitlement, a
 * login token, model objects or install choices. Most methods also take the wizard Properties,
 * which the shown callers pass straight through from their own branch method. The implementation
 * in this document builds only the offline workflow itself and leaves the rest to its parent
 * class.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.internal.dws.client.v3.BitVer;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;

import java.io.File;
import java.util.Properties;

/**
 * Produces workflows specific to the MATLAB installer.
 */
public interface InstallWorkflowFactory {
    Workflow createInitialWorkflow(final File libDir, final File[] archiveDirs);

    Workflow createNoFikWorkflow();

    Workflow createHasFikWorkflow(final String fik, final Properties properties);

    Workflow createTypicalWorkflow(
            final Installer installer,
            final Properties properties,
            final ValidatedFik fik,
            final InstallWizardContext context, final DownloadManager downloadManager);

    Workflow createCustomWorkflow(
            final Installer installer,
            final Properties properties,
            final ValidatedFik fik,
            final InstallWizardContext context, final DownloadManager downloadManager);

    Workflow createInstallationWorkflow(
            final Installer install,
            final File selectedDestFolder,
            final InstallWizardContext context,
            final Properties properties,
            final ValidatedFik fik,
            final InstallOption[] selectedOptions,
            final DownloadManager downloadManager);

    Workflow createCustomOptionsWorkflow(
            final Installer install,
            final File selectedDestFolder,
            final InstallWizardContext context,
            final Properties properties,
            final ValidatedFik fik,
            final InstallOption[] allOptions,
            final DownloadManager downloadManager);

    Workflow createOfflineWorkflow(final Properties properties);

    Workflow createOnlineWorkflow(final Properties properties);

    Workflow createLoginPanelWorkflow(final Properties properties);

    Workflow createLoginWorkflow(String username,String password,final Properties properties);

    Workflow createEntitlementSelectionWorkflow(MWAEntitlement[] entitlements, String loginToken, final Properties properties);

    Workflow createOfflineFikWorkflow(String fik, final Properties properties);

    Workflow createOfflineInvalidFikWorkflow(String fik, final Properties properties);

    Workflow createOfflineActivationKeyWorkflow();

    Workflow createOnlineFikWorkflow(String fik, final Properties properties);

    Workflow createOnlineInvalidFikWorkflow(String fik, final Properties properties);

    Workflow createOnlineActivationKeyWorkflow(String activationKey, final Properties properties);

    /**
     * Called from EntitlementSelectionWorkflow when a key is typed instead of an entitlement being
     * picked; the token is that workflow's login token.
     */
    Workflow createHasActivationKeyWorkflow(String activationKey, final String token, final Properties properties);

    Workflow createCreateAccountWorkflow(final Properties properties);

    /**
     * Reached both from entitlement selection and from HasActivationKeyWorkflow after a key
     * lookup, so it receives entitlements from either path.
     */
    Workflow createHasEntitlementWorkflow(MWAEntitlement selectedEntitlement, String token, final Properties properties);

    Workflow createProvideActivationKeyWorkflow(String activationKey, final Properties properties);

    /**
     * Called by HasEntitlementWorkflow with its fetched FIK, the BitVer array from its conversion
     * step, and the entitlement's license number.
     */
    Workflow createDWSEnabledHasFikWorkflow(
            final String fik,
            final BitVer[] bitVer,
            final String loginToken,
            final String licenseNumber,
            final Properties properties);

    /**
     * Takes the same folder, context, key, installer, options and download manager that
     * InstallationWorkflow holds; that workflow calls it to build its branch.
     */
    Workflow createPostInstallationWorkflow(
        final Properties properties,
        final File selectedDestFolder,
        final InstallWizardContext installWizardContext,
        final ValidatedFik fik,
        final Installer install,
        final InstallOption[] selectedOptions,
        final DownloadManager downloadManager);

    /**
     * Unlike its neighbours, this method takes the download manager as a model rather than as a
     * value.
     */
    Workflow createBuildInstallerWorkflow(final Properties properties, final ValidatedFik fik, final String productList, final InstallWizardContext installWizardContext, Model<DownloadManager> downloadManagerModel);

    Workflow createProductSelectionWorkflow(Properties properties, DownloadManager downloadManager, Installer installer, ValidatedFik validatedFik, InstallWizardContext context, DefaultedModel<String> productTreeModel, FileSystem fileSystem);

    /**
     * Receives the same three model objects as the email verification workflow, which calls it to
     * build its branch.
     */
    Workflow createEmailVerificationLoginWorkflow(final Properties props, final Model<String> email, final Model<String> password, final Model<String> activationKeyModel);

    Workflow createEmailVerificationWorkflow(final Properties props, final Model<String> email, final Model<String> password, final Model<String> activationKeyModel);
}
