/*
 * Runs the offline start of installation: installer requirements, the license agreement, and a
 * panel asking whether the user has a Fik and which one. Its three models come from the model
 * factory. The Fik panel is given the same hasFik and fik objects that evaluateWorkflow and
 * createNewBranch read. Branching marks usage data collection offline and then picks the Fik or
 * no-Fik workflow from hasFik.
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

final class OfflineWorkflow extends AbstractBranchingInstallWorkflow<Object> {
    private final Model<Boolean> agreeToLicense, hasFik;
    private final Model<String> fik;

    OfflineWorkflow(final InstallModelFactory modelFactory,
                    final InstallCommandStepFactory commandStepFactory,
                    final InstallWorkflowFactory installerWorkflowFactory,
                    final Properties installerProperties) {
        super(modelFactory, commandStepFactory, installerWorkflowFactory, installerProperties);
        this.agreeToLicense = modelFactory.createAgreeToLicenseSwitch();
        this.hasFik = modelFactory.createHasFikSwitch();
        this.fik = modelFactory.createFikModel();
    }

    @Override
    protected void construct(PanelStepBuilder builder, InstallCommandStepFactory commandStepFactory) {
        addStep(commandStepFactory.createCheckInstallerRequirementsStep());
        addStep(commandStepFactory.createLicenseAgreementStep(builder, agreeToLicense));
        addStep(builder.buildFikStep(hasFik, fik));
    }

    @Override
    protected Object evaluateWorkflow(InstallWizardProperties installerProperties) {
        // The result is "false" without a Fik, or "true" followed directly by the key; for
        // example, hasFik true and fik "ABC" give "trueABC".
        StringBuilder value = new StringBuilder(Boolean.toString(hasFik.get()));
        if (hasFik.get()) {
            value.append(fik.get());
        }
        return value.toString();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory factory, Properties installerProperties) {
        // Set before either branch is created, so both the Fik and the no-Fik branches start with
        // usage data marked offline.
        UdcUtil.getInstance().setOnline(false);

        if(hasFik.get())
        {
            return factory.createOfflineFikWorkflow(fik.get(), installerProperties);
        }

        return factory.createNoFikWorkflow();
    }
}
