/*
 * Single-step workflow with no branching: it shows a next-steps panel built from the host locking
 * string, which is read from the provider when construct runs.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractSimpleWorkflow;

final class NoFikWorkflow extends AbstractSimpleWorkflow {

    private final HostIdProvider hostIdProvider;

    NoFikWorkflow(HostIdProvider hostIdProvider) {
        this.hostIdProvider = hostIdProvider;
    }

    @Override
    protected void construct(PanelStepBuilder builder) {
        addStep(builder.buildNextStepsStep(hostIdProvider.getLockingString()));
    }

}
