/*
 * Specializes the shared has-FIK workflow for a key the user already has: it adds no steps before
 * FIK validation, evaluates to the entered key, and supplies the label texts for the typical
 * install choice. The steps and the branching are not overridden here, so they come from the
 * parent class.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class HasFikWorkflow extends AbstractHasFikWorkflow {

    /**
     * Construct the workflow for when the user has a FIK in hand.
     */
    HasFikWorkflow(
            final InstallModelFactory modelFactory,
            final InstallCommandStepFactory commandStepFactory,
            final InstallWorkflowFactory workflowFactory,
            final String fik,
            final Properties properties) {
        // Creates a new context from the model factory for each workflow; the second constructor
        // lets a caller pass an existing context instead.
        this(modelFactory, commandStepFactory, workflowFactory, fik, modelFactory.createContext(), properties);
    }

    HasFikWorkflow(
            final InstallModelFactory modelFactory,
            final InstallCommandStepFactory commandStepFactory,
            final InstallWorkflowFactory workflowFactory,
            final String fik,
            final InstallWizardContext context,
            final Properties properties) {
        super(modelFactory, commandStepFactory, workflowFactory, fik, context, properties);
    }

    @Override
    void addStepsBeforeFikValidation(final PanelStepBuilder builder, final InstallCommandStepFactory installCommandStepFactory, Model<DownloadManager> downloadManager) {
        // No extra steps are needed before FIK validation.
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties properties) {
        // enteredFik is inherited from the parent, and its current value is the evaluation result.
        return this.enteredFik.get();
    }

    @Override
    protected String getNonActivatableTypicalLabelText() {
        // The network variant of the typical label is used for the non-activatable case.
        return WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL_NETWORK.getString();
    }
    
    @Override
    protected String getActivatableTypicalLabelText() {
        return WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL.getString();
    }
}
