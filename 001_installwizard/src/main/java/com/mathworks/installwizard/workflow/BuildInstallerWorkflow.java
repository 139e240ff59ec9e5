/*
 * Asks the user to choose a typical or custom installation, builds an installer, and then branches
 * into the matching typical or custom workflow. Three steps run in order: the typical/custom panel
 * writes customSwitch, the step that finishes reading archives runs, and the build-installer step
 * gets installerModel along with the validated fik and the download manager model. createNewBranch
 * reads both customSwitch and installerModel, so it depends on those steps having run first.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class BuildInstallerWorkflow extends AbstractBranchingInstallWorkflow<String> {
    /**
     * Set by the typical/custom panel; a value of true selects the custom branch.
     */
    private final Model<Boolean> customSwitch;

    // Model outputs to be consumed by branch Workflows
    private final Model<Installer> installerModel;

    private final String labelText;
    private final ValidatedFik validatedFik;
    private final InstallWizardContext context;
    /**
     * Shared model whose current manager is read with get() when the branch is created and is
     * handed to the branch as a plain object.
     */
    private Model<DownloadManager> downloadManager;

    BuildInstallerWorkflow(final InstallModelFactory modelFactory,
                           final InstallCommandStepFactory cmdFactory,
                           final InstallWorkflowFactory workflowFactory,
                           final Properties defaultValues,
                           final ValidatedFik validatedFik,
                           final String labelText,
                           final InstallWizardContext context,
                           final Model<DownloadManager> downloadManager) {

        super(modelFactory, cmdFactory, workflowFactory, defaultValues);
        this.installerModel = new ModelImpl<>();
        this.labelText = labelText;
        this.context = context;
        this.downloadManager = downloadManager;
        this.customSwitch = modelFactory.createCustomSwitch();
        this.validatedFik = validatedFik;
    }

    @Override
    protected void construct(final PanelStepBuilder panelFactory,
                             final InstallCommandStepFactory commandFactory) {

        addStep(panelFactory.buildTypicalCustomStep(customSwitch, labelText));
        addStep(commandFactory.createFinishReadingArchivesStep());
        addStep(commandFactory.createBuildInstallerStep(validatedFik, installerModel, downloadManager));  // Model output
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties workflowResults) {
        // Joins the fik string with the switch value, so the result holds the input that decides
        // the branch. For example, fik "K" with custom chosen gives "Ktrue".
        return this.validatedFik.get().concat(Boolean.toString(customSwitch.get()));
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties defaultValues) {
        // Both branches get the same installer, fik, context and download manager; only the
        // factory method differs.
        if (customSwitch.get()) {
            return workflowFactory.createCustomWorkflow(installerModel.get(), defaultValues, validatedFik, context, downloadManager.get());  // Model input
        } else {
            return workflowFactory.createTypicalWorkflow(installerModel.get(), defaultValues, validatedFik, context, downloadManager.get());  // Model input
        }
    }

}
