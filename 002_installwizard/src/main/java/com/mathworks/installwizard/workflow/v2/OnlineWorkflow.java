/*
 * Starts the online path: it connects to services, shows the license agreement, and then branches
 * to the login panel workflow after marking usage data collection online. The agreement switch
 * comes from the model factory and is the same object the agreement step receives.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.udc.UdcUtil;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

public final class OnlineWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<Boolean> agreeToLicense;

    OnlineWorkflow(final InstallModelFactory modelFactory,
                   final InstallCommandStepFactory commandStepFactory,
                   final InstallWorkflowFactory factory,
                   final Properties installerProperties) {
        super(modelFactory, commandStepFactory, factory, installerProperties);
        this.agreeToLicense = modelFactory.createAgreeToLicenseSwitch();
    }

    @Override
    protected void construct(PanelStepBuilder builder, InstallCommandStepFactory commandStepFactory) {
        addStep(commandStepFactory.createConnectToServicesStep());
        addStep(commandStepFactory.createLicenseAgreementStep(builder, agreeToLicense));
     }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installerProperties) {
        // The result is "true" or "false", taken from the agreement switch.
        return Boolean.toString(agreeToLicense.get());
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory factory, Properties installerProperties) {
        // Set before the login workflow is created, so the online branch starts with usage data
        // already marked online.
        UdcUtil.getInstance().setOnline(true);
        return  factory.createLoginPanelWorkflow(installerProperties);
    }

}
