/*
 * Runs the first online stage for a user who arrives with a token and email. It connects to
 * services, shows the license agreement and fetches entitlements for the token, then chooses the
 * next workflow from what was found. The entitlements model starts as an empty array and is
 * written only by the entitlement step, so the branch choice depends on that step having run.
 * Evaluation copies the token and email into the wizard properties.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class PreLoggedInOnlineWorkflow extends AbstractBranchingInstallWorkflow<String> {

    /**
     * A zero-length array gives the entitlement model a non-null start, so foundEntitlements can
     * read its length even when nothing was stored.
     */
    private final static MWAEntitlement[] EMPTY_ENTITLEMENT_ARRAY = new MWAEntitlement[0];

    private final ModelImpl<String> tokenModel;
    private final Model<MWAEntitlement[]> entitlements;
    private final Model<Boolean> agreeToLicense;
    /**
     * Assigned only in the constructor and copied into the wizard properties on evaluation.
     */
    private String email;


    PreLoggedInOnlineWorkflow(InstallModelFactory modelFactory, InstallCommandStepFactory commandStepFactory,
                              InstallWorkflowFactory workflowFactory, Properties propertiesFromFiksetFile,
                              String token, String email) {
        super(modelFactory, commandStepFactory, workflowFactory, propertiesFromFiksetFile);
        this.email = email;

        tokenModel = new ModelImpl<>(token);

        agreeToLicense = modelFactory.createAgreeToLicenseSwitch();

        entitlements = new ModelImpl<>(EMPTY_ENTITLEMENT_ARRAY);
    }

    @Override
    protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory) {
        addStep(commandStepFactory.createConnectToServicesStep());

        //show license for online installs
        addStep(commandStepFactory.createLicenseAgreementStep(panelStepBuilder, agreeToLicense));

        // Writes into the same entitlements model that createNewBranch reads to choose the next
        // workflow.
        addStep(commandStepFactory.createGetEntitlementsButAlwaysProceedStep(tokenModel, entitlements));
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties installWizardProperties) {
        installWizardProperties.setToken(tokenModel.get());
        installWizardProperties.setEmail(email);
        // Returns "true" or "false" from the license switch after the token and email are stored.
        return Boolean.toString(agreeToLicense.get());
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties propertiesFromFiksetFile) {
        Workflow nextWorkflow;

        // There are three outcomes. Any entitlement leads to entitlement selection. None with a
        // null token leads to the login panel. None with a token leads to the activation key
        // workflow, which receives that token.
        if (foundEntitlements()) {
            nextWorkflow = workflowFactory.createEntitlementSelectionWorkflow(entitlements.get(), tokenModel.get(), propertiesFromFiksetFile);
        } else {
            if (tokenModel.get() == null){
                //no entitlements and no token: go to the login panel
                nextWorkflow = workflowFactory.createLoginPanelWorkflow(propertiesFromFiksetFile);
            } else {
                nextWorkflow = workflowFactory.createProvideActivationKeyWorkflow(tokenModel.get(), propertiesFromFiksetFile);
            }
        }

        return nextWorkflow;
    }

    private boolean foundEntitlements(){
        // True only for a non-empty array, so the initial empty array counts as not found.
        if (entitlements.get().length > 0){
            return true;
        }
        return false;
    }
}
