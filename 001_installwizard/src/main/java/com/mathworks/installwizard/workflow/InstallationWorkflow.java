/*
 * Runs the installation in four steps: it applies the chosen install options, asks for
 * confirmation, loads file list data for the target folder, and runs the install task behind a
 * status panel. It then branches to the post-installation workflow. The confirmation text and the
 * install task are built once in the constructor from the installer, folder and download manager,
 * so they reflect the values given at construction. The values handed to the post-installation
 * branch are the ones stored here.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

final class InstallationWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final String confText;
    private final BackgroundTask installTask;
    private final Installer install;
    private final InstallWizardContext installWizardContext;
    private final ValidatedFik fik;
    private final InstallOption[] installOptions;
    private File installationFolder;
    private DownloadManager downloadManager;

    InstallationWorkflow(
        final InstallModelFactory modelFactory,
        final InstallCommandStepFactory commandStepFactory,
        final InstallWorkflowFactory workflowFactory,
        final Installer install,
        final File installationFolder,
        final InstallWizardContext installWizardContext,
        final Properties properties,
        final ValidatedFik fik,
        final InstallOption[] installOptions,
        final DownloadManager downloadManager) {
        super(modelFactory, commandStepFactory, workflowFactory, properties);
        this.install = install;
        this.installWizardContext = installWizardContext;
        this.fik = fik;
        // The options array is copied, so later changes to the caller's array do not alter what is
        // applied or passed on.
        this.installOptions = installOptions.clone();
        this.installationFolder = installationFolder;
        this.downloadManager = downloadManager;

        this.confText = installWizardContext.buildConfirmationText(installationFolder, install, downloadManager);
        this.installTask = modelFactory.createInstallTask(
                install,
                installationFolder);
    }

    @Override
    protected void construct(
            final PanelStepBuilder builder,
            final InstallCommandStepFactory commandStepFactory) {
        // Pass the user-specified options to the installer before asking for confirmation.
        addStep(
                commandStepFactory.createApplyInstallationOptionSelection(
                        this.install,
                        this.installOptions));
        addStep(
                builder.buildConfirmationStep(
                        this.confText));
        addStep(
                commandStepFactory.createLoadFileListDataStep(
                        this.installationFolder));
        addStep(
                commandStepFactory.createRunTaskStep(
                        builder.buildStatusStep(this.installTask, false),
                        this.installTask));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        // A constant result means evaluation never tells one run from another; the branch depends
        // only on fields set at construction.
        return "";
    }

    @Override
    protected Workflow createNewBranch(
            final InstallWorkflowFactory workflowFactory,
            final Properties properties) {

        return workflowFactory.createPostInstallationWorkflow(
            properties,
            this.installationFolder,
            this.installWizardContext,
            this.fik,
            this.install,
            this.installOptions,
            this.downloadManager);
    }
}
