/*
 * Handles an account with excess entitlements by showing an error, then sending the user on to
 * activation-key entry. After the requirements check, the error step is built on the
 * hasExcessEntitlements model. That model's value is also the workflow's result. The branch always
 * creates the provide-activation-key workflow with the stored token.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

public class HasExcessEntitlementsWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private String token;
    /**
     * Supplied by the caller rather than created here, so the error step and evaluateWorkflow both
     * see whatever value the caller stored in it.
     */
    private Model<String> hasExcessEntitlements;

    public HasExcessEntitlementsWorkflow(final InstallModelFactory installerModelFactory,
                                         final InstallCommandStepFactory installerStepFactory,
                                         final InstallWorkflowFactory installerWorkflowFactory,
                                         final String token,
                                         final Properties installerProperties,
                                         final Model<String> hasExcessEntitlements) {
        super(installerModelFactory, installerStepFactory, installerWorkflowFactory, installerProperties);
        this.token = token;
        this.hasExcessEntitlements = hasExcessEntitlements;
    }

    @Override
    protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory) {
        this.addStep(commandStepFactory.createCheckInstallerRequirementsStep());
        this.addStep(commandStepFactory.createShowExcessEntitlementsErrorStep(this.hasExcessEntitlements));
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties installWizardRunner) {
        return this.hasExcessEntitlements.get();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties installerProperties) {
        // The branch ignores the model's value and always leads to the activation-key workflow.
        return workflowFactory.createProvideActivationKeyWorkflow(this.token, installerProperties);
    }
}
