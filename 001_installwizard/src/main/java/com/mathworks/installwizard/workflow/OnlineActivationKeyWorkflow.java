/*
 * Handles an activation key entered on the online path by showing a warning message and then
 * continuing to the has-activation-key workflow with that key. Unlike the check workflows it holds
 * no models. The key is a plain string fixed at construction, and evaluateWorkflow returns it
 * unchanged.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

/**
 * {@link com.mathworks.wizard.Workflow} shown if a user enters what looks like activation key and selects the online method.
 */
final class OnlineActivationKeyWorkflow extends AbstractBranchingInstallWorkflow<String> {

    /**
     * Set once in the constructor; it is used both as the evaluation result and as the argument to
     * the next workflow.
     */
    private final String activationKey;

    OnlineActivationKeyWorkflow(final InstallModelFactory modelFactory,
                                final InstallCommandStepFactory stepFactory,
                                final InstallWorkflowFactory workflowFactory,
                                final String activationKey,
                                final Properties properties) {
        super(modelFactory, stepFactory, workflowFactory, properties);
        this.activationKey = activationKey;
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory stepFactory) {
        // A warning step, unlike the error step on the offline path; this workflow then goes on
        // through createNewBranch.
        addStep(stepFactory.createShowWarningMessageStep(ResourceKeys.ACTIVATION_KEY_PROVIDED_TITLE.getString(),
                                                         ResourceKeys.ACTIVATION_KEY_PROVIDED.getString()));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        return activationKey;
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        // Passes null as the second argument; only the key and the properties are supplied.
        return workflowFactory.createHasActivationKeyWorkflow(activationKey, null, properties);
    }

}
