/*
 * Shows one login panel where the user chooses to sign in, enter a key, or create an account, then
 * branches on that choice. The panel writes the username, password, FIK, has-FIK switch and chosen
 * option into models created here. Evaluation and branching both read the chosen option first.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.OptionSelectedState;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class LoginPanelWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<String>             username;
    private final Model<String>             password;
    private final Model<String>             fik;
    private final Model<OptionSelectedState> optionState;

    private Model<Boolean>                hasFik;

    LoginPanelWorkflow(
            final InstallModelFactory modelFactory,
            final InstallCommandStepFactory commandStepFactory,
            final InstallWorkflowFactory workflowFactory,
            final Properties properties) {
        super(modelFactory, commandStepFactory, workflowFactory, properties);
        this.fik             = modelFactory.createFikModel();
        this.username        = new ModelImpl<>();
        this.password        = new ModelImpl<>();
        // Starts as NONE. If it is still NONE at branch time, the fall-through path builds the
        // online FIK workflow.
        this.optionState     = new ModelImpl<>(OptionSelectedState.NONE);
        this.hasFik          = modelFactory.createHasFikSwitch();
    }

    @Override
    protected void construct(
            final PanelStepBuilder builder,
            final InstallCommandStepFactory commandStepFactory) {
        addStep(
                builder.buildLoginPanelStep(this.username, this.password,
                        this.hasFik, this.fik, this.optionState));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        // Starts from the selected state's toString.
        final StringBuilder builder = new StringBuilder(this.optionState.get().toString());
        // LOGIN appends the username and then the password, and KEY appends the FIK. Any other
        // state, such as CREATE_ACCOUNT or NONE, leaves only the state text, so changes to unused
        // fields do not alter the result.
        if (this.optionState.get().equals(OptionSelectedState.LOGIN)) {
            builder.append(this.username.get()).append(this.password.get());
        } else if (this.optionState.get().equals(OptionSelectedState.KEY)){
            builder.append(this.fik.get());
        }
        return builder.toString();
    }

    @Override
    protected Workflow createNewBranch(
            final InstallWorkflowFactory workflowFactory,
            final Properties properties) {
        if (this.optionState.get().equals(OptionSelectedState.LOGIN)) {
            return workflowFactory.createLoginWorkflow(this.username.get(), this.password.get(), properties);
        } else if (this.optionState.get().equals(OptionSelectedState.CREATE_ACCOUNT)) {
            return workflowFactory.createCreateAccountWorkflow(properties);
        }
        // Reached for KEY and for every state other than LOGIN and CREATE_ACCOUNT, including NONE,
        // and uses whatever FIK the model holds.
        return workflowFactory.createOnlineFikWorkflow(this.fik.get(), properties);
    }
}
