/*
 * Logs in with the email and password gathered by an earlier workflow, records the resulting token
 * and email in the workflow results, and branches into the activation key workflow. The email,
 * password and activation key models come from the caller and are shared with it. Only the token
 * model is created here, and it is handed to the login step.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

public final class EmailVerificationLoginWorkflow extends AbstractBranchingInstallWorkflow<String> {

    //Model inputs
    private final Model<String> emailModel;
    private final Model<String> passwordModel;
    /**
     * Own model, given to the login step and read by both evaluateWorkflow and createNewBranch.
     */
    private final Model<String> tokenModel;
    private final Model<String> activationKeyModel;

    public EmailVerificationLoginWorkflow(final InstallModelFactory modelFactory,
                                          final InstallCommandStepFactory commandFactory,
                                          final InstallWorkflowFactory workflowFactory,
                                          final Model<String> emailModel,
                                          final Model<String> passwordModel,
                                          final Model<String> activationKeyModel,
                                          final Properties defaultValues) {

        super(modelFactory, commandFactory, workflowFactory, defaultValues);

        this.emailModel = emailModel;
        this.passwordModel = passwordModel;
        this.activationKeyModel = activationKeyModel;
        this.tokenModel = new ModelImpl<>();
    }

    @Override
    protected void construct(final PanelStepBuilder stepFactory,
                             final InstallCommandStepFactory commandFactory) {

        addStep(commandFactory.createLoginStep(emailModel, passwordModel, tokenModel));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties workflowResults) {
        // Writes to workflowResults on every evaluation, so the token and email are stored there.
        workflowResults.setToken(tokenModel.get()); // Store the login token
        workflowResults.setEmail(emailModel.get());  // Store the email
        // The token is the result, so a different login token gives a different value.
        return tokenModel.get();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory,
                                                                  final Properties defaultValues) {
        // Passes values rather than models: the activation key and token are read at the moment
        // the branch is created.
        return workflowFactory.createHasActivationKeyWorkflow(activationKeyModel.get(), tokenModel.get(), defaultValues);  // Model input
    }
}
