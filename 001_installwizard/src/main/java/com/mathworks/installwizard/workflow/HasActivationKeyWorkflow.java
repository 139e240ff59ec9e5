/*
 * Turns an activation key into an entitlement with one command step, then hands that entitlement
 * on to the entitlement workflow. The key and token are wrapped in models so the step can read
 * them. The step writes its answer into the entitlement model, which evaluation and branching read
 * afterwards.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class HasActivationKeyWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<String>         activationKey;
    private final Model<MWAEntitlement> entitlementModel;
    private final Model<String>         tokenModel;

    HasActivationKeyWorkflow(
            final InstallModelFactory modelFactory,
            final InstallCommandStepFactory commandStepFactory,
            final InstallWorkflowFactory workflowFactory,
            final String activationKey,
            final String token,
            final Properties properties) {
        super(modelFactory, commandStepFactory, workflowFactory, properties);
        this.activationKey       = new ModelImpl<>(activationKey);
        // Stays empty until the lookup step fills it. evaluateWorkflow and createNewBranch both
        // dereference it and would throw if it were still null.
        this.entitlementModel    = new ModelImpl<>();
        this.tokenModel          = new ModelImpl<>(token);
    }

    @Override
    protected void construct(
            final PanelStepBuilder builder,
            final InstallCommandStepFactory commandStepFactory) {
        addStep(
                commandStepFactory.createGetEntitlementByActivationKeyStep(
                        this.tokenModel,
                        this.activationKey,
                        this.entitlementModel
                ));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        // Records the key on the entitlement itself before storing the entitlement in the wizard
        // properties, so later readers see both together. The evaluation result is the entitlement
        // id.
        this.entitlementModel.get().setActivationKey(this.activationKey.get());
        properties.setEntitlement(this.entitlementModel.get());
        return this.entitlementModel.get().getId();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        // The token passed on is the one given at construction, read back from its model.
        return workflowFactory.createHasEntitlementWorkflow(this.entitlementModel.get(), this.tokenModel.get(), properties);
    }
}
