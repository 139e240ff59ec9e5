/*
 * Collects an activation key. A requirements check runs first, then a panel writes the entered key
 * into activationKeyModel. That key, together with the login token given at construction, goes to
 * the has-activation-key workflow. The key model starts empty and is written only by the panel
 * step.
 */
package com.mathworks.installwizard.workflow.v2;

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
     * Not read here except to pass on to the next workflow.
     */
    private final String loginToken;
    private final Model<String> activationKeyModel;

    ProvideActivationKeyWorkflow(InstallModelFactory modelFactory,
                                 InstallCommandStepFactory commandStepFactory,
                                 InstallWorkflowFactory workflowFactory,
                                 String loginToken,
                                 Properties propertiesFromFiksetFile) {
        super(modelFactory, commandStepFactory, workflowFactory, propertiesFromFiksetFile);
        this.loginToken = loginToken;
        activationKeyModel = new ModelImpl<>();
    }

    @Override
    protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory) {
        // The requirements check comes before the key panel, so the panel is reached only after
        // that step.
        addStep(commandStepFactory.createCheckInstallerRequirementsStep());
        addStep(panelStepBuilder.buildActivationKeyPanelStep(activationKeyModel));
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties installWizardProperties) {
        // The entered key itself is the evaluated value, and createNewBranch passes on the same
        // key.
        return activationKeyModel.get();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties propertiesFromFiksetFile) {
        return workflowFactory.createHasActivationKeyWorkflow(activationKeyModel.get(), loginToken, propertiesFromFiksetFile);
    }
}
