/*
 * Base for linear install workflows: it stores the command-step factory and forwards the
 * one-argument construct to a two-argument version that subclasses such as UninstallWorkflow
 * implement to add their steps.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractSimpleWorkflow;

public abstract class  AbstractSimpleInstallWorkflow extends AbstractSimpleWorkflow {
    private final InstallCommandStepFactory cmdStepFactory;

    public AbstractSimpleInstallWorkflow(InstallCommandStepFactory cmdStepFactory) {
        this.cmdStepFactory = cmdStepFactory;
    }

    @Override
    protected final void construct(PanelStepBuilder stepBuilder) {
        construct(stepBuilder, cmdStepFactory);
    }

    protected abstract void construct(PanelStepBuilder stepBuilder, InstallCommandStepFactory cmdStepFactory);
}
