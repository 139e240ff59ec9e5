/*
 * Collects new-account details on one panel, checks that the email and password pairs match,
 * creates the account, and branches on whether the account came back verified. The email, password
 * and activation key models are passed to the branch workflow as the same instances. verifiedModel
 * is handed to the create-account step, and createNewBranch reads it afterwards.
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

final class CreateAccountWorkflow extends AbstractBranchingInstallWorkflow<String> {

    //Model inputs
    private final Model<String> emailModel;
    /**
     * The retyped models feed only the panel and the match checks; they are not passed to either
     * branch.
     */
    private final Model<String> retypedEmailModel;
    private final Model<String> activationKeyModel;
    private final Model<Boolean> verifiedModel;
    private final Model<String> passwordModel;
    private final Model<String> retypedPasswordModel;

    CreateAccountWorkflow(final InstallModelFactory modelFactory,
                          final InstallCommandStepFactory commandFactory,
                          final InstallWorkflowFactory workflowFactory,
                          final Properties defaultValues) {

        super(modelFactory, commandFactory, workflowFactory, defaultValues);

        this.emailModel = new ModelImpl<>();
        this.retypedEmailModel = new ModelImpl<>();
        this.activationKeyModel = new ModelImpl<>();
        this.verifiedModel = new ModelImpl<>();
        this.passwordModel = new ModelImpl<>();
        this.retypedPasswordModel = new ModelImpl<>();
    }

    @Override
    protected void construct(final PanelStepBuilder stepFactory,
                             final InstallCommandStepFactory commandFactory) {

        // First and last name are local to this method because only the panel and the
        // create-account step use them; neither branch receives them.
        final Model<String> firstNameModel = new ModelImpl<>();
        final Model<String> lastNameModel = new ModelImpl<>();

        addStep(stepFactory.buildCreateAccountPanelStep(emailModel, retypedEmailModel,
                passwordModel, retypedPasswordModel, firstNameModel, lastNameModel,
                activationKeyModel));

        // The two match checks are placed before the create-account step, so the pairs are
        // compared before the account request step runs.
        addStep(commandFactory.createConfirmEmailsMatchStep(emailModel, retypedEmailModel));
        addStep(commandFactory.createConfirmPasswordsMatchStep(passwordModel, retypedPasswordModel));
        addStep(commandFactory.createCreateAccountStep(emailModel, passwordModel, firstNameModel, lastNameModel,
                activationKeyModel, verifiedModel));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties workflowResults) {
        // String concatenation of the email and the verified flag. For example, "user" and true
        // give "usertrue", and a null flag prints as "null".
        return emailModel.get() + verifiedModel.get();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory,
                                                         final Properties defaultValues) {
        // Unboxes verifiedModel, so it must hold a value by this point or a NullPointerException
        // is thrown. A verified account goes to the login workflow; otherwise the email
        // verification workflow is created.
        if (verifiedModel.get()) {
            return workflowFactory.createEmailVerificationLoginWorkflow(defaultValues,
                    emailModel, passwordModel, activationKeyModel);
        }
        else {
            return workflowFactory.createEmailVerificationWorkflow(defaultValues,
                    emailModel, passwordModel, activationKeyModel);
        }
    }
}
