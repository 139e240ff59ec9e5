/*
 * Turns a chosen entitlement into a FIK and hands off to the DWS-enabled FIK workflow. Three
 * command steps are added in order: fetch a FIK for the entitlement into fik, convert that key
 * into a ValidatedFik, then finish reading archives. evaluateWorkflow records the entitlement in
 * the install properties and returns the FIK. createNewBranch builds the next workflow from that
 * FIK, the token, and the entitlement.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class HasEntitlementWorkflow extends AbstractBranchingInstallWorkflow<String>
{
    private final Model<MWAEntitlement> selectedEntitlement;
    private final String loginToken;
    /**
     * Starts with no value and is filled by the get-FIK step from the selected entitlement.
     */
    private final Model<String> fik = new ModelImpl<String>();
    /**
     * Written by the conversion step; no other code in this class reads it.
     */
    private final Model<ValidatedFik> validatedFik = new ModelImpl<ValidatedFik>();


    HasEntitlementWorkflow(final InstallModelFactory modelFactory, final InstallCommandStepFactory commandStepFactory, final InstallWorkflowFactory workflowFactory, final MWAEntitlement selectedEntitlement, final String loginToken, final Properties platformConstants)
    {
        super(modelFactory, commandStepFactory, workflowFactory, platformConstants);
        this.selectedEntitlement = new ModelImpl<MWAEntitlement>(selectedEntitlement);
        this.loginToken = loginToken;
    }

    protected void construct(PanelStepBuilder stepBuilder, InstallCommandStepFactory installCommandStepFactory)
    {
        addStep(installCommandStepFactory.createGetFikStep(selectedEntitlement, fik));
        addStep(installCommandStepFactory.createConvertKeyToValidFikStep(fik, validatedFik));
        addStep(installCommandStepFactory.createFinishReadingArchivesStep());
    }


    protected String evaluateWorkflow(final InstallWizardProperties installWizardProperties)
    {
        // Besides returning a value, this call stores the entitlement in the shared install
        // properties.
        installWizardProperties.setEntitlement(selectedEntitlement.get());
        return fik.get();
    }


    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties platformConstants)
    {
        // Both the license number and the entitlement model instance itself go to the next
        // workflow, which passes that model on to its check-for-updates step.
        return workflowFactory.createDWSEnabledHasFikWorkflow(fik.get(), loginToken, selectedEntitlement.get().getLicenseNumber(), platformConstants, selectedEntitlement);
    }
}
