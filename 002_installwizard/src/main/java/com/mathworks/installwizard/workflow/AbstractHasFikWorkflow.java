package com.mathworks.installwizard.workflow;

import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.HashMap;
import java.util.Properties;

/**
 * A basic workflow for workflows involving an FIK.
 * Displays the 'Building installer' panel and creates an installer.
 * Specific logic for each type of FIK is contained in subclasses.
 */
abstract class AbstractHasFikWorkflow extends AbstractBranchingInstallWorkflow<String> {
    /**
     * FIK, validated or else.
     */
    protected final Model<ValidatedFik> validatedFik = new ModelImpl<>();

    /**
     * Non-validated FIK as provided by the user.
     */
    protected final Model<String> enteredFik;

    /**
     * Passed unchanged to the build-installer branch so later workflows share the same install
     * configuration.
     */
    private final InstallWizardContext context;

    AbstractHasFikWorkflow(final InstallModelFactory modelFactory,
                           final InstallCommandStepFactory commandStepFactory,
                           final InstallWorkflowFactory workflowFactory,
                           final String fik,
                           final InstallWizardContext context,
                           final Properties properties
    ) {
        super(modelFactory, commandStepFactory, workflowFactory, properties);
        this.enteredFik = new ModelImpl<>(fik);
        this.context = context;
    }


    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory steps) {
        // This model is created and discarded without being stored, so the line leaves no state in
        // this workflow.
        new ModelImpl<>().set(new HashMap<>());

        addStepsBeforeFikValidation(panelStepBuilder, steps);

        // Validation sits between the two subclass hooks, so steps added after it can rely on
        // validatedFik being filled and steps added before it cannot.
        addStep(steps.createConvertKeyToValidFikStep(enteredFik, validatedFik));

        addStepsAfterFikValidation(panelStepBuilder, steps);
    }

    /**
     * Add any steps which belong before FIK validation step.
     *
     * Subclasses of AbstractHasFikWorkflow must always implement this, even if simply to do nothing.
     *
     * @param panelStepBuilder the step builder to use
     * @param steps steps factory to use
     */
    abstract void addStepsBeforeFikValidation(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory steps);

    /**
     * Add any additional steps which belong after FIK validation steps.
     *
     * The default implementation of this method does not add any steps.
     *
     * @param panelStepBuilder the step builder to use
     * @param steps steps factory to use
     */
    protected void addStepsAfterFikValidation(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory steps) {
    }



    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        // Runs only after the validation step has set validatedFik; calling it earlier would
        // dereference an empty model.
        if(!validatedFik.get().requiresLicenseFile()) {
            // A FIK that needs no license file gets the non-network label; one that needs a
            // license file gets the network label.
            return createWorkflow(workflowFactory, properties, getNonNetworkTypicalLabelText());
        } else {
            return createWorkflow(workflowFactory, properties, getNetworkTypicalLabelText());
        }
    }

    private Workflow createWorkflow(final InstallWorkflowFactory workflowFactory, final Properties properties, final String labelText) {
        return workflowFactory.createBuildInstallerWorkflow(properties, validatedFik, labelText, context);
    }

    /**
     * Text to use for typical label if FIK requires license file (i.e. is a network FIK)
     */
    protected abstract String getNetworkTypicalLabelText();

    /**
     * Text to use for typical label if FIK requires no license file (i.e. is a non-network FIK)
     */
    protected abstract String getNonNetworkTypicalLabelText();
}
