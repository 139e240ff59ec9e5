/*
 * Shows one email verification panel built from the email and password models it is handed, then
 * branches to the email verification login workflow. The constructor keeps the caller's model
 * objects rather than new ones. The same objects are passed to the panel and to the next workflow,
 * so values typed earlier flow through unchanged. The value evaluated for branching is the current
 * email alone.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

public final class EmailVerificationWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<String> emailModel;
    private final Model<String> passwordModel;
    /**
     * The activation key model is never read here; it is only carried into the login branch.
     */
    private final Model<String> activationKeyModel;

    public EmailVerificationWorkflow(final InstallModelFactory modelFactory,
            final InstallCommandStepFactory commandStepFactory,
            final InstallWorkflowFactory workflowFactory,
            final Model<String> emailModel,
            final Model<String> passwordModel,
            final Model<String> activationKeyModel,
            final Properties properties) {
        super(modelFactory, commandStepFactory, workflowFactory, properties);
        this.emailModel = emailModel;
        this.passwordModel = passwordModel;
        this.activationKeyModel = activationKeyModel;
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory installCommandStepFactory) {
        // The verify panel only shows a message; the login branch reads the email and password
        // models as the account panel left them.
        addStep(builder.buildVerifyEmailAddressPanelStep(this.emailModel, this.passwordModel));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        // Only the email decides the evaluation result, so a changed password on its own gives the
        // same value.
        return this.emailModel.get();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        return workflowFactory.createEmailVerificationLoginWorkflow(properties, this.emailModel, this.passwordModel, this.activationKeyModel);
    }
}
