/*
 * Shows a login panel and then branches on the user's choice: logging in leads to a login workflow
 * given the entered credentials, and any other choice leads to an account creation workflow. The
 * panel writes into three models for username, password and selected option, and these models are
 * read back both to compute the evaluation string and to choose the next branch.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.installwizard.workflow.v2.InstallWorkflowFactory;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.OptionSelectedState;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

/**
 * Workflow that operates on {@link LoginPanel}.
 */
final class LoginPanelWorkflow extends AbstractBranchingInstallWorkflow<String>
{
    private final Model<String> username;
    private final Model<String> password;
    private final Model<OptionSelectedState> optionState;

    LoginPanelWorkflow(final InstallModelFactory modelFactory,
                       final InstallCommandStepFactory commandStepFactory,
                       final InstallWorkflowFactory workflowFactory,
                       final Properties installerProperties)
    {
        super(modelFactory, commandStepFactory, workflowFactory, installerProperties);
        this.username = modelFactory.createUserNameModel();
        this.password = modelFactory.createPasswordModel();
        // Starts at NONE, so if the user makes no choice the workflow branches to account
        // creation.
        this.optionState = new ModelImpl<OptionSelectedState>(OptionSelectedState.NONE);
    }

    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory commandPrototypeFactory)
    {
        addStep(panelStepBuilder.buildLoginPanelStep(username, password, optionState));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installerProperties)
    {
        // Combines the selected option with the credentials, so the string changes whenever the
        // option, username or password changes; for example, LOGIN with username "u1" and password
        // "p1" gives the option's text followed by "u1p1".
        final StringBuilder stateString = new StringBuilder(optionState.get().toString());
        // Credentials are appended only for LOGIN; for other states the string is just the option
        // text.
        if (optionState.get().equals(OptionSelectedState.LOGIN)) {
            stateString.append(username.get()).append(password.get());
        }
        return stateString.toString();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties)
    {
        // Only LOGIN passes credentials on; NONE and every other state fall through to account
        // creation.
        if (optionState.get().equals(OptionSelectedState.LOGIN)) {
            return workflowFactory.createLoginWorkflow(username.get(), password.get(), properties);
        }
        return workflowFactory.createCreateAccountWorkflow(properties);
    }
}
