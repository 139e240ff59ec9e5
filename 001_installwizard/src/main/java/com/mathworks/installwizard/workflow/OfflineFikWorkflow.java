/*
 * Checks whether the key typed on the offline path is a FIK and branches on the answer. The single
 * check step reads enteredFik and writes its verdict into isValidFik. createNewBranch then opens
 * the has-FIK workflow for a valid key, or the offline invalid-FIK workflow for anything else, and
 * passes the same text either way. evaluateWorkflow reports the verdict as "true" or "false".
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

/**
 * {@link com.mathworks.wizard.Workflow} shown if a user enters something for the FIK and selects the offline method.
 */
final class OfflineFikWorkflow extends AbstractBranchingInstallWorkflow<String> {

    private final Model<String> enteredFik;
    /**
     * Has no initial value; the check step must set it before createNewBranch or evaluateWorkflow
     * reads it.
     */
    private final Model<Boolean> isValidFik;

    OfflineFikWorkflow(final InstallModelFactory modelFactory,
                       final InstallCommandStepFactory stepFactory,
                       final InstallWorkflowFactory workflowFactory,
                       final String fik,
                       final Properties properties) {
        super(modelFactory, stepFactory, workflowFactory, properties);
        isValidFik = new ModelImpl<>();
        enteredFik = new ModelImpl<>(fik);
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory stepFactory) {
        addStep(stepFactory.createCheckEnteredKeyIsFikStep(enteredFik, isValidFik));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        return Boolean.toString(isValidFik.get());
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        if (isValidFik.get()) {
            return workflowFactory.createHasFikWorkflow(enteredFik.get(), properties);
        }
        // An invalid FIK is handed on unchanged, and the next workflow tests the same text as an
        // activation key.
        return workflowFactory.createOfflineInvalidFikWorkflow(enteredFik.get(), properties);
    }

}
