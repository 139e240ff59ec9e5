/*
 * Resolves a chosen entitlement into a file installation key and moves on to the key-driven
 * install flow. The steps run in order: fetch DDUX settings for the entitlement and login token,
 * fetch the key into the fik model, convert it into the validated-key model, then finish reading
 * archives. evaluateWorkflow publishes the entitlement and returns the key. createNewBranch logs
 * the entitlement id and license number and passes on the key, the token, the license number and
 * the entitlement model.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.ValidatedFik;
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

final class HasEntitlementWorkflow extends AbstractBranchingInstallWorkflow<String> {
    public static final String TSUR_ID = "288";

    private final Model<MWAEntitlement> selectedEntitlement;
    private final String loginToken;
    /**
     * Empty until the get-key step fills it; the conversion step, evaluateWorkflow and
     * createNewBranch all read it afterwards.
     */
    private final Model<String> fik;
    private final Model<ValidatedFik> validatedFik;
    private final UsageDataCollector usageDataCollector;

    HasEntitlementWorkflow( final InstallModelFactory installModelFactory, final InstallCommandStepFactory commandStepFactory,
                            final InstallWorkflowFactory workflowFactory, final MWAEntitlement selectedEntitlement,
                            final String loginToken, final Properties installerProperties, UsageDataCollector usageDataCollectore) {
        super(installModelFactory, commandStepFactory, workflowFactory, installerProperties);
        this.usageDataCollector = usageDataCollectore;
        this.fik = new ModelImpl<String>();
        this.validatedFik = new ModelImpl<ValidatedFik>();

        this.selectedEntitlement = new ModelImpl<MWAEntitlement>(selectedEntitlement);
        this.loginToken = loginToken;
    }

    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory commandStepFactory) {
        this.addStep(commandStepFactory.createGetDDUXSettingsCallableStep(this.selectedEntitlement, this.loginToken));
        // Must stay ahead of the conversion step, which reads the fik model that this step fills.
        this.addStep(commandStepFactory.createGetFikStep(this.selectedEntitlement, this.fik));
        this.addStep(commandStepFactory.createConvertKeyToValidFikStep(this.fik, this.validatedFik));
        this.addStep(commandStepFactory.createFinishReadingArchivesStep());
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installWizardRunner) {
        installWizardRunner.setEntitlement(this.selectedEntitlement.get());
        return this.fik.get();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties installerProperties) {
        usageDataCollector.addData(UsageDataCollectorKey.SESSION_DATA_ENTITLEMENT_ID, this.selectedEntitlement.get().getId());
        usageDataCollector.addData(UsageDataCollectorKey.SESSION_DATA_LICENSE_NUMBER, this.selectedEntitlement.get().getLicenseNumber());
        // The entitlement model object itself is handed on, not just its value, so the next
        // workflow works with the same model instance.
        return workflowFactory.createDWSEnabledHasFikWorkflow(this.fik.get(), this.loginToken,
                                                              this.selectedEntitlement.get().getLicenseNumber(),
                                                              installerProperties, this.selectedEntitlement);
    }
}
