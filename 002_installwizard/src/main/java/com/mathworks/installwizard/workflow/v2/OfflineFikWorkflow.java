/*
 * Checks whether a key entered offline is a Fik, pings usage data collection, and then branches to
 * the has-Fik workflow. The entered key starts from the given initial value and the validity flag
 * starts unset. The check step receives both model objects, not copies of their values. Before
 * branching, the entered key is recorded with the usage data collector as session data.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class OfflineFikWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<String> enteredFik;
    private final Model<Boolean> isValidFik;
    private final UsageDataCollector usageDataCollector;

    OfflineFikWorkflow(InstallModelFactory modelFactory,
                       InstallCommandStepFactory commandStepFactory,
                       InstallWorkflowFactory factory,
                       String initialFik,
                       Properties installerProperties,
                       UsageDataCollector usageDataCollector) {
        super(modelFactory, commandStepFactory, factory, installerProperties);
        this.usageDataCollector = usageDataCollector;
        isValidFik = new ModelImpl<Boolean>();
        enteredFik = new ModelImpl<String>(initialFik);
    }

    @Override
    protected void construct(PanelStepBuilder builder, InstallCommandStepFactory commandStepFactory) {
        addStep(commandStepFactory.createCheckEnteredKeyIsFikStep(enteredFik, isValidFik));
        addStep(commandStepFactory.createUdcPingStep(usageDataCollector));

    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties installerProperties) {
        // Converts the validity model's Boolean into the text "true" or "false", so a key judged
        // valid yields "true".
        return Boolean.toString(isValidFik.get());
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory factory, Properties installerProperties) {
        // The branch is built from the entered key alone; this method does not consult isValidFik
        // before recording the key or creating the next workflow.
        usageDataCollector.addData(UsageDataCollectorKey.SESSION_DATA_FILE_INSTALLATION_KEY, enteredFik.get());
        return factory.createHasFikWorkflow(enteredFik.get(), installerProperties);
    }
}
