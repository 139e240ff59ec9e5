/*
 * Logs in with a username and password, fetches the account's entitlements, and then branches to
 * entitlement selection when at least one was found, or to supplying an activation key when none
 * was. The token model starts empty, is handed to the login step, and is then read by the
 * entitlements step, by evaluateWorkflow and by the branch.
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

public final class LoginWorkflow extends AbstractBranchingInstallWorkflow<String> {

    /**
     * One shared zero-length array serves as the starting value, so foundEntitlements can read a
     * length before the entitlements step has set anything.
     */
    private static final MWAEntitlement[] EMPTY_ENTITLEMENT_ARRAY = new MWAEntitlement[0];

    private final Model<String> username;
    private final Model<String> password;
    private final Model<String> token;
    private final Model<MWAEntitlement[]> entitlements;
    private final Model<String> hasExcessEntitlements;

    LoginWorkflow(InstallModelFactory modelFactory,
                  InstallCommandStepFactory cmdStepFactory,
                  InstallWorkflowFactory workflowFactory,
                  String username,
                  String password,
                  Properties properties) {
        super(modelFactory, cmdStepFactory, workflowFactory, properties);
        this.username = new ModelImpl<String>(username);
        this.password = new ModelImpl<String>(password);
        this.token = new ModelImpl<String>();
        this.entitlements = new ModelImpl<MWAEntitlement[]>(EMPTY_ENTITLEMENT_ARRAY);
        // It starts as an empty string and is only handed to the entitlements step; this class
        // never reads it back.
        this.hasExcessEntitlements = new ModelImpl<String>("");
    }

    @Override
    protected void construct(PanelStepBuilder builder, InstallCommandStepFactory cmdStepFactory) {
        // The login step must come first, because its token model is the input of the entitlements
        // step.
        this.addStep(cmdStepFactory.createLoginStep(username, password, token));
        this.addStep(cmdStepFactory.createGetEntitlementsStep(token, entitlements, hasExcessEntitlements));
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties properties) {
        // This stores the token and the username, as the email, into the wizard properties.
        properties.setToken(token.get());
        properties.setEmail(username.get());
        // The entitlement ids are joined with no separator, so ids 12 and 34 give "1234", and an
        // empty array gives an empty string.
        StringBuilder entitlementString = new StringBuilder();
        MWAEntitlement[] entitlements = this.entitlements.get();
        for (MWAEntitlement entitlement : entitlements) { entitlementString.append(entitlement.getId()); }
        return entitlementString.toString();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory wkflowFactory, Properties properties) {
        // With two entitlements this goes to selection; with a zero-length array it asks for an
        // activation key.
        if (foundEntitlements()) {
            return wkflowFactory.createEntitlementSelectionWorkflow(entitlements.get(), token.get(), properties);
        } else {
            return wkflowFactory.createProvideActivationKeyWorkflow(token.get(), properties);
        }
    }

    private boolean foundEntitlements() {
        return entitlements.get().length > 0;
    }
}
