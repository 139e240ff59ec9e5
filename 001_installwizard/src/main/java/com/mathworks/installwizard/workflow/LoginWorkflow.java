/*
 * Logs in with a supplied username and password, fetches the account's entitlements with the
 * resulting token, and then branches on whether any entitlements came back. The two steps added in
 * construct share models: the login step writes token, and the entitlement step then reads it to
 * fill entitlements. After the steps, evaluateWorkflow copies the token and username into the
 * install properties. createNewBranch then opens entitlement selection when the list is non-empty,
 * or the activation key workflow otherwise.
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
 * {@link com.mathworks.wizard.Workflow} for logging in with the user's credentials and retrieving the user's entitlements.
 */
public final class LoginWorkflow extends AbstractBranchingInstallWorkflow<String> {

    /**
     * Shared starting value, so entitlements is never null before the lookup step fills it.
     */
    private static final MWAEntitlement[] EMPTY_ENTITLEMENT_ARRAY = new MWAEntitlement[0];

    private final Model<String> username;
    private final Model<String> password;
    private final Model<String> token;
    private final Model<MWAEntitlement[]> entitlements;

    LoginWorkflow(final InstallModelFactory modelFactory,
                  final InstallCommandStepFactory stepFactory,
                  final InstallWorkflowFactory workflowFactory,
                  final String usernameStr,
                  final String passwordStr,
                  final Properties properties) {
        super(modelFactory, stepFactory, workflowFactory, properties);
        username = new ModelImpl<>(usernameStr);
        password = new ModelImpl<>(passwordStr);
        // Starts with no value; the login step fills it.
        token = new ModelImpl<>();
        entitlements = new ModelImpl<>(EMPTY_ENTITLEMENT_ARRAY);
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory stepFactory) {
        // Must come before the entitlement step, which reads the token this step writes.
        addStep(stepFactory.createLoginStep(username, password, token));
        addStep(stepFactory.createGetEntitlementsStep(token, entitlements));
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties properties) {
        properties.setToken(token.get());
        properties.setEmail(username.get());
        // Concatenates the entitlement ids in order: ids "A1" and "B2" give "A1B2", and an empty
        // list gives "".
        StringBuilder builder = new StringBuilder();
        for (MWAEntitlement entitlement : entitlements.get()) {
            builder.append(entitlement.getId());
        }
        return builder.toString();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        if (foundEntitlements()) {
            return workflowFactory.createEntitlementSelectionWorkflow(entitlements.get(), token.get(), properties);
        }
        // An empty entitlement list falls through to here, and the token is still passed on.
        return workflowFactory.createProvideActivationKeyWorkflow(token.get(), properties);
    }

    private boolean foundEntitlements() {
        return entitlements.get().length > 0;
    }

}
