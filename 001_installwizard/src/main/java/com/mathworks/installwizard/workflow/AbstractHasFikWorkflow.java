/*
 * Branching install workflow keyed by String. It starts from an entered key, resets a
 * download-manager model, lets subclasses add steps, then converts the key into a ValidatedFik.
 * When it branches, it builds an installer workflow from that ValidatedFik, picking one of two
 * label texts by whether it can activate. It shares its download-manager model and context with
 * that branch.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

abstract class AbstractHasFikWorkflow extends AbstractBranchingInstallWorkflow<String> {
    /**
     * Holds the key passed at construction; package-visible so subclasses in this package can
     * reach it before the conversion step reads it.
     */
    final Model<String> enteredFik;
    private final Model<ValidatedFik> validatedFik;
    private final InstallWizardContext context;
    private Model<DownloadManager> downloadManager;

    AbstractHasFikWorkflow(InstallModelFactory modelFactory,
                           InstallCommandStepFactory cmdStepFactory,
                           InstallWorkflowFactory wkflowFactory,
                           String fik,
                           InstallWizardContext context,
                           Properties properties) {
        super(modelFactory, cmdStepFactory, wkflowFactory, properties);
        this.validatedFik = new ModelImpl<>();
        this.enteredFik = new ModelImpl<>(fik);
        this.context = context;
        this.downloadManager = new ModelImpl<>();
    }

    @Override
    protected void construct(PanelStepBuilder stepBuilder, InstallCommandStepFactory cmdStepFactory) {
        // The reset comes first, ahead of the subclass hook that receives the same model.
        addStep(cmdStepFactory.createResetDownloadManagerStep(downloadManager));
        addStepsBeforeFikValidation(stepBuilder, cmdStepFactory, downloadManager);
        // Added last, so validatedFik is filled only after every subclass step; createNewBranch
        // reads it and depends on this step having run.
        addStep(cmdStepFactory.createConvertKeyToValidFikStep(enteredFik, validatedFik));
    }

    abstract void addStepsBeforeFikValidation(PanelStepBuilder stepBuilder, InstallCommandStepFactory cmdStepFactory, Model<DownloadManager> downloadManager);

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory wkflowFactory, Properties properties) {
        Workflow branch;
        // canActivate decides only the label text; both paths call the same factory method with
        // the same fik, context and download-manager model.
        if (validatedFik.get().canActivate()) {
            branch = createWorkflow(wkflowFactory, properties, getActivatableTypicalLabelText());
        } else {
            branch = createWorkflow(wkflowFactory, properties, getNonActivatableTypicalLabelText());
        }
        return branch;
    }

    private Workflow createWorkflow(InstallWorkflowFactory wkflowFactory, Properties properties, String labelText) {
        return wkflowFactory.createBuildInstallerWorkflow(properties, validatedFik.get(), labelText, context, downloadManager);
    }

    protected abstract String getNonActivatableTypicalLabelText();

    protected abstract String getActivatableTypicalLabelText();
}
