/*
 * Lets the user either pick one of the entitlements passed in or type an activation key, then
 * branches on that choice. construct queues a requirements check and a selection panel that writes
 * into the shared models for the selected entitlement, the switch and the key. evaluateWorkflow
 * and createNewBranch both read those models afterwards, so they depend on the panel having filled
 * them. A true switch leads to the entitlement workflow and a false one to the activation-key
 * workflow, each carrying the login token.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

public final class EntitlementSelectionWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<MWAEntitlement[]> entitlements;
    private final Model<MWAEntitlement> selectedEntitlement;
    private final AccessibleTableFormat<MWAEntitlement> entitlementTableFormat;
    private final Model<String> activationKey;
    /**
     * Set by the selection panel: true means an entitlement from the table was chosen, false means
     * an activation key was typed. It starts unset, and both evaluateWorkflow and createNewBranch
     * unbox it, so the panel must set it before either runs.
     */
    private final Model<Boolean> entitlementSwitch;
    private final String loginToken;

    EntitlementSelectionWorkflow( final InstallModelFactory installModelFactory, final InstallCommandStepFactory commandStepFactory,
                                  final InstallWorkflowFactory workflowFactory,
                                  final MWAEntitlement[] entitlements, final String loginToken, final Properties installerProperties) {
        super(installModelFactory, commandStepFactory, workflowFactory, installerProperties);

        this.entitlements = new ModelImpl<MWAEntitlement[]>(entitlements);
        this.selectedEntitlement = new ModelImpl<MWAEntitlement>();
        this.entitlementTableFormat = installModelFactory.createEntitlementTableFormat();
        this.activationKey = installModelFactory.createActivationKeyModel();
        this.entitlementSwitch = new ModelImpl<Boolean>();
        this.loginToken = loginToken;
    }

    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory commandStepFactory) {
        this.addStep(commandStepFactory.createCheckInstallerRequirementsStep());
        this.addStep(panelStepBuilder.buildEntitlementSelectionPanelStep(this.entitlements, this.selectedEntitlement,
                this.entitlementTableFormat, this.entitlementSwitch, this.activationKey));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installWizardRunner) {
        // The result joins the switch text with the chosen value. For example, true with
        // entitlement id 42 gives "true42", and false with key "ab-cd" gives "falseab-cd", so the
        // result changes whenever either the mode or the chosen value changes.
        StringBuilder builder = new StringBuilder(Boolean.toString(entitlementSwitch.get()));
        if(entitlementSwitch.get()) {
            builder.append(selectedEntitlement.get().getId());
        } else {
            builder.append(activationKey.get());
        }
        return builder.toString();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties installerProperties) {
        if (this.entitlementSwitch.get()) {
            return workflowFactory.createHasEntitlementWorkflow(this.selectedEntitlement.get(), loginToken, installerProperties);
        } else {
            return workflowFactory.createHasActivationKeyWorkflow(this.activationKey.get(), loginToken, installerProperties);
        }
    }
}
