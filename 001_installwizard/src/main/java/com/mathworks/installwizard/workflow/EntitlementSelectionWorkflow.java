/*
 * Lets the user either pick one of the entitlements returned for a login or type an activation
 * key, then branches to the matching follow-on workflow. The panel step writes the chosen
 * entitlement, the typed key and the boolean switch into private models created here. Evaluation
 * and branching both read the switch first, so the two always follow the same choice. The login
 * token is held as a plain string and passed unchanged to whichever branch is built.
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

public final class EntitlementSelectionWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<MWAEntitlement[]>           entitlements;
    private final Model<MWAEntitlement>             selectedEntitlement;
    private final AccessibleTableFormat<MWAEntitlement> entitlementTableFormat;
    private final Model<String>                     activationKey;
    private final Model<Boolean>                    entitlementSwitch;
    private final String                            loginToken;

    EntitlementSelectionWorkflow(
            final InstallModelFactory modelFactory,
            final InstallCommandStepFactory commandStepFactory,
            final InstallWorkflowFactory workflowFactory,
            final MWAEntitlement[] entitlements,
            final String loginToken,
            final Properties properties) {
        super(modelFactory, commandStepFactory, workflowFactory, properties);
        this.entitlements             = new ModelImpl<>(entitlements);
        this.selectedEntitlement      = new ModelImpl<>();
        this.entitlementTableFormat   = modelFactory.createEntitlementTableFormat();
        this.activationKey            = new ModelImpl<>();
        // Starts empty, so the panel must set the switch before evaluation: Boolean.toString and
        // the if test both unbox it, and a null value would throw.
        this.entitlementSwitch        = new ModelImpl<>();
        this.loginToken               = loginToken;
    }

    @Override
    protected void construct(
            final PanelStepBuilder builder,
            final InstallCommandStepFactory installCommandStepFactory) {
        addStep(
                builder.buildEntitlementSelectionPanelStep(
                        this.entitlements,
                        this.selectedEntitlement,
                        this.entitlementTableFormat,
                        this.entitlementSwitch,
                        this.activationKey));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        // The result is the switch text followed by the chosen input. For example, true with
        // entitlement id 123 gives true123, while false with key K gives falseK.
        final StringBuilder builder = new StringBuilder(Boolean.toString(this.entitlementSwitch.get()));
        if (this.entitlementSwitch.get()) {
            builder.append(this.selectedEntitlement.get().getId());
        } else {
            builder.append(this.activationKey.get());
        }
        return builder.toString();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        final Workflow branch;
        // True sends the picked entitlement on, and false sends the typed activation key instead;
        // the other input is ignored in each case.
        if (this.entitlementSwitch.get()) {
            branch =
                    workflowFactory.createHasEntitlementWorkflow(this.selectedEntitlement.get(), this.loginToken, properties);
        } else {
            branch =
                    workflowFactory.createHasActivationKeyWorkflow(this.activationKey.get(), this.loginToken, properties);
        }
        return branch;
    }
}
