/*
 * Ends the offline path for a user without a FIK by showing a single next-steps panel built from
 * the host's locking string.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractSimpleWorkflow;

/**
 * Signals that a user does not supply a FIK
 */
final class NoFikWorkflow extends AbstractSimpleWorkflow {

    private final HostIdProvider hostIdProvider;

    NoFikWorkflow(final HostIdProvider hostIdProvider) {
        this.hostIdProvider = hostIdProvider;
    }

    @Override
    protected void construct(final PanelStepBuilder builder) {
        // The locking string is read when construct runs, not when the workflow object is created.
        addStep(builder.buildNextStepsStep(hostIdProvider.getLockingString()));
    }

}
