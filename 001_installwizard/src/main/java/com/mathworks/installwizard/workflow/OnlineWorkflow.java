/*
 * Starts the online activation path by connecting to services and then showing the license
 * agreement. It then always moves on to the login panel workflow. The only model is the agreement
 * switch, which evaluateWorkflow turns into "true" or "false".
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

/**
 * {@link com.mathworks.wizard.Workflow} for the online method to activate (accept the EULA)
 */
public final class OnlineWorkflow extends AbstractBranchingInstallWorkflow<String> {

    private final Model<Boolean> agreeToLicense;

    OnlineWorkflow(final InstallModelFactory modelFactory,
                   final InstallCommandStepFactory stepFactory,
                   final InstallWorkflowFactory workflowFactory,
                   final Properties properties) {
        super(modelFactory, stepFactory, workflowFactory, properties);
        agreeToLicense = modelFactory.createAgreeToLicenseSwitch();
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory stepFactory) {
        // Added first, so the connection step runs before the license panel appears.
        addStep(stepFactory.createConnectToServicesStep());
        addStep(builder.buildLicenseAgreementStep(agreeToLicense));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        return Boolean.toString(agreeToLicense.get());
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        // The branch does not depend on agreeToLicense; every run leads to the login panel.
        return workflowFactory.createLoginPanelWorkflow(properties);
    }

}
