/*
 * Runs checks on a chosen installation folder before product selection. It resets and deselects
 * older versions of the selected products, checks whether overwriting is possible, conditionally
 * warns about a running program, and warns about low free space. The folder and installer models
 * come from the caller, and the constructor builds a file system view from them. That view is used
 * by the free-space step and by the next workflow. When branching, the current installer and
 * validated Fik values are read out of their models, while the folder, LNU-only and JIT models are
 * passed as shared objects.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.Condition;

import java.util.Properties;

final class PostFolderSelectionWorkflow extends AbstractBranchingInstallWorkflow<String> {

    private final DefaultedModel<String> installFolderModel;
    private final FileSystem fileSystem;
    private final Model<Installer> installerModel;
    /**
     * These two fields are not final, though nothing in this class assigns them outside the
     * constructor.
     */
    private Model<ValidatedFik> validatedFik;
    private InstallWizardContext installWizardContext;
    private final Model<Boolean> lnuOnly;
    private final Model<String> jitInstallModel;

    PostFolderSelectionWorkflow(final InstallModelFactory modelFactory,
                                final InstallCommandStepFactory commandStepFactory,
                                final InstallWorkflowFactory factory,
                                final Properties installerProperties,
                                final Model<ValidatedFik> validatedFik,
                                final InstallWizardContext installWizardContext,
                                final Model<Boolean> lnuOnly,
                                final Model<String> jitInstallModel,
                                final DefaultedModel<String> installFolderModel,
                                final Model<Installer> installerModel) {

        super(modelFactory, commandStepFactory, factory, installerProperties);
        this.validatedFik = validatedFik;
        this.installWizardContext = installWizardContext;
        this.lnuOnly = lnuOnly;
        this.installFolderModel = installFolderModel;
        this.installerModel = installerModel;

        // File system of the selected destination folder
        this.fileSystem = modelFactory.createFileSystem(installerModel.get(), installFolderModel);
        this.jitInstallModel = jitInstallModel;
    }

    @Override
    protected final void construct(final PanelStepBuilder builder, final InstallCommandStepFactory commandStepFactory) {

        // Resetting older product versions comes first, before the overwrite check reads the same
        // installer model.
        addStep(commandStepFactory.resetAndDeselectOlderVersionsOfSelectedProducts(installerModel));
        addStep(commandStepFactory.createCheckIfOverwriteImpossibleStep(installFolderModel, installerModel));

        // We dont want to check for a running MATLAB if we're installing polyspace
        addConditionalSteps(new Condition(){
            @Override
            public boolean isSatisfied() {
            // Reads the model each time the condition is evaluated, so it follows the installer
            // currently held there. The warning step applies only when isPolyspaceInstallation
            // returns false.
            return installerModel.get().isPolyspaceInstallation()==false;
            }
        }, new Step[]{commandStepFactory.createWarningMessageIfMATLABRunning(installFolderModel)});

        // Uses the file system view built in the constructor for the selected folder.
        addStep(commandStepFactory.createWarnIfNotEnoughAvailableSpaceStep(fileSystem));


    }

    @Override
    protected final String evaluateWorkflow(final InstallWizardProperties installerProperties) {
        // Mirrors folder selection: the full folder path becomes the installer root and is also
        // returned as the result.
        installerProperties.setRoot(installFolderModel.get());
        return installFolderModel.get();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory factory, final Properties installerProperties) {
        // installerModel.get() and validatedFik.get() pass the values current at branch time, so
        // later changes to those models do not reach product selection through these arguments.
        return factory.createPreProductSelectionWorkflow(installerProperties,
                                                         installerModel.get(),
                                                         validatedFik.get(),
                                                         installWizardContext,
                                                         installFolderModel,
                                                         fileSystem,
                                                         lnuOnly,
                                                         jitInstallModel);
    }

}
