/*
 * Runs the offline activation path: the user accepts the license and states whether they have a
 * FIK, entering it if so. The three models come from the model factory and are filled by the two
 * panel steps. createNewBranch then sends a user with a FIK to the offline FIK check, and a user
 * without one to the no-FIK workflow. evaluateWorkflow returns a string that combines the switch
 * and, when the switch is on, the key.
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
 * {@link com.mathworks.wizard.Workflow} for the offline method to activate
 * (accept the EULA and provide a FIK if user has one)
 */
final class OfflineWorkflow extends AbstractBranchingInstallWorkflow<Object> {

    private final Model<Boolean> agreeToLicense;
    private final Model<Boolean> hasFik;
    private final Model<String> fik;

    OfflineWorkflow(final InstallModelFactory modelFactory,
                    final InstallCommandStepFactory stepFactory,
                    final InstallWorkflowFactory workflowFactory,
                    final Properties properties) {
        super(modelFactory, stepFactory, workflowFactory, properties);
        agreeToLicense = modelFactory.createAgreeToLicenseSwitch();
        hasFik = modelFactory.createHasFikSwitch();
        fik = modelFactory.createFikModel();
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory stepFactory) {
        // The license step comes first and the FIK step second; agreeToLicense is not read again
        // in this class.
        addStep(builder.buildLicenseAgreementStep(agreeToLicense));
        addStep(builder.buildFikStep(hasFik, fik));
    }

    @Override
    protected Object evaluateWorkflow(final InstallWizardProperties properties) {
        // For example, hasFik true with fik "abc" gives "trueabc", while hasFik false gives
        // "false" whatever fik holds.
        final StringBuilder builder = new StringBuilder(Boolean.toString(hasFik.get()));
        if (hasFik.get()) {
            builder.append(fik.get());
        }
        return builder.toString();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        if (hasFik.get()) {
            return workflowFactory.createOfflineFikWorkflow(fik.get(), properties);
        }
        return workflowFactory.createNoFikWorkflow();
    }

}
