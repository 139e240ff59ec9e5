/*
 * Shows a single panel that asks for an activation key. The entered key is the workflow's result,
 * and it is combined with the login token given at construction to build the next branch.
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

final class ProvideActivationKeyWorkflow extends AbstractBranchingInstallWorkflow<String> {
    /**
     * The model is created by the constructor itself and filled only through the activation key
     * panel added in construct.
     */
    private final Model<String> activationKeyModel;
    private final String loginToken;

    ProvideActivationKeyWorkflow(InstallModelFactory modelFactory, InstallCommandStepFactory commandStepFactory,
            InstallWorkflowFactory workflowFactory, String loginToken, Properties options) {
        super(modelFactory, commandStepFactory, workflowFactory, options);
        this.activationKeyModel = new ModelImpl<String>();
        this.loginToken = loginToken;
    }

    protected void construct(PanelStepBuilder builder, InstallCommandStepFactory commandStepFactory) {
        addStep(builder.buildActivationKeyPanelStep(activationKeyModel));
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties options) {
        return activationKeyModel.get();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties options) {
        // The key is read when the branch is built, so the branch receives whatever the panel last
        // stored, passed on with the unchanged login token.
        return workflowFactory.createHasActivationKeyWorkflow(activationKeyModel.get(), loginToken, options);
    }
}
