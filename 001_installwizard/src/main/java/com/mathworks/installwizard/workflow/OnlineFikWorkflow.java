/*
 * Checks whether the key typed on the online path is a FIK and picks the next workflow from the
 * result. The check step reads key and stores its verdict in keyIsValidFik. A valid FIK goes to
 * the has-FIK workflow and anything else goes to the online invalid-FIK workflow, each given the
 * same key text. evaluateWorkflow returns "true" or "false" for the verdict.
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
 * {@link com.mathworks.wizard.Workflow} shown if a user enters something for the FIK and selects the online method.
 */
final class OnlineFikWorkflow extends AbstractBranchingInstallWorkflow<String> {

    private final Model<String> key;
    /**
     * Left unset until the check step runs, so it must not be read before that.
     */
    private final Model<Boolean> keyIsValidFik;

    OnlineFikWorkflow(final InstallModelFactory modelFactory,
                      final InstallCommandStepFactory stepFactory,
                      final InstallWorkflowFactory workflowFactory,
                      final String key,
                      final Properties properties) {
        super(modelFactory, stepFactory, workflowFactory, properties);
        this.key = new ModelImpl<>(key);
        keyIsValidFik = new ModelImpl<>();
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory stepFactory) {
        addStep(stepFactory.createCheckEnteredKeyIsFikStep(key, keyIsValidFik));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        return Boolean.toString(keyIsValidFik.get());
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        if (keyIsValidFik.get()) {
            return workflowFactory.createHasFikWorkflow(key.get(), properties);
        }
        // The online invalid-FIK workflow then tries the same text as an activation key.
        return workflowFactory.createOnlineInvalidFikWorkflow(key.get(), properties);
    }

}
