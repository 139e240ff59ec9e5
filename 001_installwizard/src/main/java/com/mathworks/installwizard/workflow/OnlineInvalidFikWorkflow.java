/*
 * For a key that failed the online FIK check, tests whether it is an activation key and routes it
 * accordingly. The check step writes its verdict into keyIsValidActivationKey. When the verdict is
 * true, the online activation key workflow takes the key, warns, and continues; when it is false,
 * the has-FIK workflow receives the same text. evaluateWorkflow returns the verdict as "true" or
 * "false".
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
 * {@link com.mathworks.wizard.Workflow} shown if a user enters something that isn't a FIK and selects online method.
 */
final class OnlineInvalidFikWorkflow extends AbstractBranchingInstallWorkflow<String> {

    private final Model<String> key;
    /**
     * Unset until the check step has run.
     */
    private final Model<Boolean> keyIsValidActivationKey;

    OnlineInvalidFikWorkflow(final InstallModelFactory modelFactory,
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
            // Unlike the offline counterpart, this branch passes the key and the properties
            // onward.
            return workflowFactory.createOnlineActivationKeyWorkflow(key.get(), properties);
        }
        // Text that is neither a FIK nor an activation key still goes to the has-FIK workflow.
        return workflowFactory.createHasFikWorkflow(key.get(), properties);
    }

}
