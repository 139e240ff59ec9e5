/*
 * Builds the final stage of an installation wizard: a fixed sequence of steps that applies the
 * chosen install options, shows a confirmation panel, loads file list data for the target folder
 * and runs the installation task behind a status panel. The confirmation text and the install task
 * are computed once in the constructor, so they reflect the folder and download location known at
 * that moment. After these steps, the branch that follows is a post-installation workflow built
 * from the same installer, folder, download folder model, options and license-only flag.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.installwizard.workflow.InstallWorkflowFactory;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

final class InstallationWorkflow extends AbstractBranchingInstallWorkflow<String>
{
    private final Installer install;
    private final String confText;
    private final BackgroundTask installTask;
    private final InstallWizardContext installWizardContext;
    private final ValidatedFik fik;
    private final Model<Boolean> lnuOnly;
    private final InstallOption[] installOptions;
    private final Model<File> downloadFolderModel;
    private File installationFolder;

    InstallationWorkflow(final InstallModelFactory modelFactory,
                                final InstallCommandStepFactory commandStepFactory,
                                final InstallWorkflowFactory workflowFactory,
                                final Installer install,
                                final File installationFolder,
                                final InstallWizardContext installWizardContext,
                                final Properties installerProperties,
                                final ValidatedFik fik,
                                final InstallOption[] installOptions,
                                final Model<Boolean> lnuOnly)
    {
        super(modelFactory, commandStepFactory, workflowFactory, installerProperties);
        this.install = install;
        this.installWizardContext = installWizardContext;
        this.fik = fik;
        this.lnuOnly = lnuOnly;
        // The array is cloned so that later changes to the caller's array do not alter which
        // options this workflow applies; the option objects themselves are still shared.
        this.installOptions = installOptions.clone();
        this.installationFolder = installationFolder;
        // The same model instance is passed on to the post-installation branch, so both stages see
        // one download folder value.
        this.downloadFolderModel = modelFactory.createDownloadFolderModel();
        confText = installWizardContext.buildConfirmationText(installationFolder, install);
        // The download folder value is read once here, so a change to the model after construction
        // does not affect this task.
        installTask = modelFactory.createInstallTask(install, installationFolder, downloadFolderModel.get());
    }

    /**
     * The step order matters: options are pushed to the installer before the user confirms, and
     * the file list is loaded before the task runs.
     */
    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder,
                             final InstallCommandStepFactory commandStepFactory)
    {
        // User choice of polyspace options needs to be transferred from user interface to installer
        addStep(commandStepFactory.setInstallOptionsForPolyspaceStep(installOptions));

        addStep(commandStepFactory.createApplyInstallationOptionSelection(install, installOptions));
        addStep(panelStepBuilder.buildConfirmationStep(confText));
        addStep(commandStepFactory.createLoadFileListDataStep(installationFolder));

        // The status panel and the run step share the same task instance, so the panel shows the
        // progress of the task that is actually executed.
        addStep(commandStepFactory.createRunTaskStep(panelStepBuilder.buildStatusStep(installTask, false), installTask));
    }

    /**
     * Forwards the stored state unchanged, so the next stage works on the same installation folder
     * and options as this one.
     */
    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory,
                                       final Properties installerProperties)
    {
        return workflowFactory.createPostInstallationWorkflow(installerProperties,
                                                              installationFolder,
                                                              downloadFolderModel,
                                                              installWizardContext,
                                                              fik,
                                                              install,
                                                              installOptions,
                                                              lnuOnly);
    }

    /**
     * Returns a constant regardless of the properties, so the result of this evaluation never
     * differs between calls.
     */
    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installerProperties)
    {
        return "";
    }
}
