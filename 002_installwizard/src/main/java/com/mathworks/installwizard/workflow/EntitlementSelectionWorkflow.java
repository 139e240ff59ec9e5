/*
 * Shows one panel where the user either picks one of the supplied entitlements or enters an
 * activation key, then branches to a workflow built for that choice. The entitlementSwitch model
 * selects the path. Both evaluateWorkflow and createNewBranch read selectedEntitlement when the
 * switch is true and activationKey when it is false. The login token and platform constants pass
 * unchanged to whichever branch is created.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

public final class EntitlementSelectionWorkflow extends AbstractBranchingInstallWorkflow<String>
{
    private final Model<MWAEntitlement[]> entitlements;
    private final Model<MWAEntitlement> selectedEntitlement;
    private final AccessibleTableFormat<MWAEntitlement> entitlementTableFormat;
    private final Model<String> activationKey;
    /**
     * When true, the entitlement picked in the table is used; when false, the typed activation key
     * is used.
     */
    private final Model<Boolean> entitlementSwitch;
    private final String loginToken;


    EntitlementSelectionWorkflow(final InstallModelFactory modelFactory,
                                 final InstallCommandStepFactory commandStepFactory,
                                 final InstallWorkflowFactory workflowFactory,
                                 final MWAEntitlement[] entitlements,
                                 final String loginToken,
                                 final Properties platformConstants)
    {
        super(modelFactory, commandStepFactory, workflowFactory, platformConstants);
        // The caller's array is wrapped in a model so the panel step can display it as table rows.
        this.entitlements = new ModelImpl<MWAEntitlement[]>(entitlements);
        this.selectedEntitlement = new ModelImpl<MWAEntitlement>();
        this.entitlementTableFormat = modelFactory.createEntitlementTableFormat();
        this.activationKey = modelFactory.createActivationKeyModel();
        // No initial value is given here. Both evaluateWorkflow and createNewBranch unbox this
        // value, so the panel step must have stored true or false by the time they run.
        this.entitlementSwitch = new ModelImpl<Boolean>();
        this.loginToken = loginToken;
    }


    protected void construct(PanelStepBuilder stepBuilder, InstallCommandStepFactory installCommandStepFactory)
    {
        // The panel receives every model it writes into, so its one step sets the entitlement,
        // switch and key this class reads later.
        addStep(stepBuilder.buildEntitlementSelectionPanelStep(entitlements, selectedEntitlement, entitlementTableFormat, entitlementSwitch, activationKey));
    }


    protected String evaluateWorkflow(final InstallWizardProperties installWizardProperties)
    {
        // The string starts with the switch text, then adds the chosen value. An entitlement with
        // id "E1" gives "trueE1", and a key "K" gives "falseK".
        final StringBuilder workflowValue = new StringBuilder(Boolean.toString(entitlementSwitch.get()));

        if (entitlementSwitch.get()) {
            workflowValue.append(selectedEntitlement.get().getId());
        } else {
            workflowValue.append(activationKey.get());
        }

        return workflowValue.toString();
    }


    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties platformConstants)
    {
        if (entitlementSwitch.get()) {
            // Only the model's current entitlement value is handed on, together with the token.
            return workflowFactory.createHasEntitlementWorkflow(selectedEntitlement.get(), loginToken, platformConstants);
        } else {
            // The key path receives the entered key text instead of an entitlement.
            return workflowFactory.createHasActivationKeyWorkflow(activationKey.get(), loginToken, platformConstants);
        }
    }
}
