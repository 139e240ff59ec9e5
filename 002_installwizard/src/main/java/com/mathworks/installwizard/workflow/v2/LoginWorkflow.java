/*
 * Collects login credentials through a single login step and then branches to a login-verification
 * workflow. The constructor seeds the username and password models from the given initial values.
 * The token starts unset, the code-verification flag starts false and the twoSV message starts
 * empty. The token, flag and message model objects are handed to both the login step and the next
 * workflow, so whatever the step writes into them is what verification reads.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

public final class LoginWorkflow extends AbstractBranchingInstallWorkflow<String> {

    private final Model<String> username;
    private final Model<String> password;
    private final Model<String> token;
    private final Model<Boolean> requiresCodeVerificationModel;
    private final Model<String> twoSVMessage;

    LoginWorkflow(final InstallModelFactory modelFactory,
                  final InstallCommandStepFactory commandStepFactory,
                  final InstallWorkflowFactory factory,
                  final String initialUsername,
                  final String initialPassword,
                  final Properties installerProperties) {
        super(modelFactory, commandStepFactory, factory, installerProperties);
        this.username = new ModelImpl<String>(initialUsername);
        this.password = new ModelImpl<String>(initialPassword);
        // Created without an initial value; evaluateWorkflow returns whatever this model holds
        // when it runs.
        this.token = new ModelImpl<String>();
        this.requiresCodeVerificationModel = new ModelImpl<Boolean>(false);
        this.twoSVMessage = new ModelImpl<String>("");
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory commandStepFactory) {
        addStep(commandStepFactory.createLoginStep(username,
                                                   password,
                                                   token,
                                                   requiresCodeVerificationModel,
                                                   twoSVMessage));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installerProperties) {
        // Side effect on the shared installer properties: the entered username is recorded as the
        // email before the token is returned as this workflow's result.
        installerProperties.setEmail(username.get());
        return token.get();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory factory, final Properties installerProperties) {
        // The password model is not passed on; only the token and the two verification models
        // reach the next workflow, as the same objects the login step received.
        return factory.createLoginVerificationWorkflow(installerProperties,
                                                       token,
                                                       requiresCodeVerificationModel,
                                                       twoSVMessage);
    }

}
