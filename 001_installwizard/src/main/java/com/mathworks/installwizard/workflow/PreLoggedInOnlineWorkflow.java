/*
 * Runs the online activation path with a login token obtained earlier. It connects to services,
 * shows the license agreement and fetches entitlements with that token. evaluateWorkflow copies
 * the token and email into the install properties and returns the agreement as "true" or "false".
 * createNewBranch then picks one of three routes: entitlement selection when any entitlements were
 * found, the login panel when the token is null, or the activation key workflow with the token
 * otherwise.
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

/**
 * {@link com.mathworks.wizard.Workflow} for the online method to activate (accept the EULA). This flow uses an already obtained login token.
 */
final class PreLoggedInOnlineWorkflow extends AbstractBranchingInstallWorkflow<String> {

    /**
     * Lets entitlements start non-null and empty, so a lookup that yields nothing leads to the
     * other two branches.
     */
    private static final MWAEntitlement[] EMPTY_ENTITLEMENT_ARRAY = new MWAEntitlement[0];
    private final Model<Boolean> agreeToLicense;
    private final Model<MWAEntitlement[]> entitlements;
    private final ModelImpl<String> tokenModel;
    /**
     * Kept as a plain string rather than a model; evaluateWorkflow copies it into the properties.
     */
    private String email;

    PreLoggedInOnlineWorkflow(final InstallModelFactory modelFactory,
                              final InstallCommandStepFactory stepFactory,
                              final InstallWorkflowFactory workflowFactory,
                              final Properties properties,
                              final String token,
                              final String email) {
        super(modelFactory, stepFactory, workflowFactory, properties);
        this.email = email;
        tokenModel = new ModelImpl<>(token);
        agreeToLicense = modelFactory.createAgreeToLicenseSwitch();
        entitlements = new ModelImpl<>(EMPTY_ENTITLEMENT_ARRAY);
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory stepFactory) {
        addStep(stepFactory.createConnectToServicesStep());
        addStep(builder.buildLicenseAgreementStep(agreeToLicense));
        // Reads tokenModel and fills entitlements, which createNewBranch checks afterwards.
        addStep(stepFactory.createGetEntitlementsButAlwaysProceedStep(tokenModel, entitlements));
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties properties) {
        properties.setToken(tokenModel.get());
        properties.setEmail(email);
        return Boolean.toString(agreeToLicense.get());
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        if (foundEntitlements()) {
            return workflowFactory.createEntitlementSelectionWorkflow(entitlements.get(), tokenModel.get(), properties);
        } else if (tokenModel.get() == null) {
            return workflowFactory.createLoginPanelWorkflow(properties);
        } else {
            // Reached only with no entitlements and a non-null token.
            return workflowFactory.createProvideActivationKeyWorkflow(tokenModel.get(), properties);
        }
    }

    private boolean foundEntitlements() {
        return entitlements.get().length > 0;
    }

}
