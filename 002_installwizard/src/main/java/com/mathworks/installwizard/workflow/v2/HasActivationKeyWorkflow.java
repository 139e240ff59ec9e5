/*
 * Turns a typed activation key into an entitlement, then hands off to the entitlement workflow.
 * The first step looks up the entitlement for the key using the token and stores it in the
 * entitlement model, and the second associates the key with the token. evaluateWorkflow and
 * createNewBranch both read that model, so they rely on the lookup having filled it.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class HasActivationKeyWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<String> activationKey;
    private final Model<MWAEntitlement> entitlementModel;
    private final Model<String> tokenModel;
    private final UsageDataCollector usageDataCollector;

    HasActivationKeyWorkflow( final InstallModelFactory installModelFactory, final InstallCommandStepFactory commandStepFactory, final InstallWorkflowFactory workflowFactory, final String activationKeyValue,
                              final String tokenValue, final Properties installerProperties, final UsageDataCollector usageDataCollector) {
        super(installModelFactory, commandStepFactory, workflowFactory, installerProperties);
        this.usageDataCollector = usageDataCollector;

        this.activationKey = new ModelImpl<String>(activationKeyValue);
        this.entitlementModel = new ModelImpl<MWAEntitlement>();
        this.tokenModel = new ModelImpl<String>(tokenValue);
    }

    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory commandStepFactory) {
        this.addStep(commandStepFactory.createGetEntitlementByActivationKeyStep(this.tokenModel, this.activationKey, this.entitlementModel));
        this.addStep(commandStepFactory.createAssociateSelfStep(this.tokenModel, this.activationKey));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installWizardRunner) {
        // Stamps the key onto the fetched entitlement before publishing it to the wizard
        // properties, so the stored entitlement carries the key that found it. The returned id is
        // the entitlement's own.
        this.entitlementModel.get().setActivationKey(this.activationKey.get());
        installWizardRunner.setEntitlement(this.entitlementModel.get());
        return this.entitlementModel.get().getId();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties installerProperties) {
        // Records in the usage data that a key was used, along with the key itself and the token,
        // before branching. The entitlement and token passed on come from this workflow's models.
        usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_ACTIVATION_KEY_USED, true);
        usageDataCollector.addData(UsageDataCollectorKey.SESSION_DATA_ACTIVATION_KEY, activationKey.get());
        usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_TOKEN, tokenModel.get());
        return workflowFactory.createHasEntitlementWorkflow(this.entitlementModel.get(), this.tokenModel.get(), installerProperties);
    }
}
