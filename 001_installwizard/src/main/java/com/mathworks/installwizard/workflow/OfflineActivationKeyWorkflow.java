package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

/**
 * {@link com.mathworks.wizard.Workflow} shown if a user enters what looks like activation key and selects the offline method.
 */
final class OfflineActivationKeyWorkflow extends AbstractSimpleInstallWorkflow {

    OfflineActivationKeyWorkflow(final InstallCommandStepFactory stepFactory) {
        super(stepFactory);
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory stepFactory) {
        // This flow only shows an error; an activation key cannot be used with the offline method,
        // so no branch continues from here.
        addStep(stepFactory.createShowErrorMessageStep(ResourceKeys.ACTIVATION_KEY_PROVIDED_TITLE.getString(),
                                                       ResourceKeys.OFFLINE_ACTIVATION_KEY_PROVIDED.getString()));
    }

}
