/*
 * Takes a key that failed the FIK check on the offline path and tests whether it is an activation
 * key instead. The check step reads key and writes keyIsValidActivationKey. createNewBranch then
 * shows the offline activation key workflow if the key is one, and otherwise falls back to the
 * has-FIK workflow with the same text. evaluateWorkflow returns the verdict as "true" or "false".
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
 * {@link com.mathworks.wizard.Workflow} shown if a user enters something that isn't a FIK and selects offline method.
 */
final class OfflineInvalidFikWorkflow extends AbstractBranchingInstallWorkflow<String> {

    private final Model<String> key;
    /**
     * Unset until the activation key check step runs; both evaluateWorkflow and createNewBranch
     * read it afterwards.
     */
    private final Model<Boolean> keyIsValidActivationKey;

    OfflineInvalidFikWorkflow(final InstallModelFactory modelFactory,
                              final InstallCommandStepFactory stepFactory,
                              final InstallWorkflowFactory workflowFactory,
                              final String key,
                              final Properties properties) {
        super(modelFactory, stepFactory, workflowFactory, properties);
        this.key = new ModelImpl<>(key);
        keyIsValidActivationKey = new ModelImpl<>();
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory stepFactory) {
        addStep(stepFactory.createCheckEnteredKeyIsActivationKeyStep(key, keyIsValidActivationKey));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        return Boolean.toString(keyIsValidActivationKey.get());
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        if (keyIsValidActivationKey.get()) {
            // This branch carries neither the key nor the properties; the offline activation key
            // workflow only shows an error message.
            return workflowFactory.createOfflineActivationKeyWorkflow();
        }
        // A key that is neither a valid FIK nor an activation key still reaches the has-FIK
        // workflow.
        return workflowFactory.createHasFikWorkflow(key.get(), properties);
    }

}
