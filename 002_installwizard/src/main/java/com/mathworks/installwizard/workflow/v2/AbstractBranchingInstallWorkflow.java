/*
 * Serves as a base for install workflows that choose their next branch from command-line
 * properties and keep one branch per key. Subclasses supply their steps through the two-argument
 * construct, the key through evaluateWorkflow and a new branch through createNewBranch. The final
 * methods here fix how those pieces are combined.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractBranchingWorkflow;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class AbstractBranchingInstallWorkflow<T> extends AbstractBranchingWorkflow {

    /**
     * Keyed by the result of evaluateWorkflow, so each distinct key yields one Workflow that later
     * calls reuse.
     */
    private final Map<T, Workflow> workflowMap = new HashMap<>();
    private final InstallCommandStepFactory cmdStepFactory;
    private final InstallWorkflowFactory wkflowFactory;
    private final InstallWizardProperties activationCmdLineProperties;

    protected AbstractBranchingInstallWorkflow(final InstallModelFactory factory,
            final InstallCommandStepFactory cmdStepFactory, final InstallWorkflowFactory wkflowFactory,
            final Properties properties) {
        this.cmdStepFactory = cmdStepFactory;
        this.wkflowFactory = wkflowFactory;
        // Wrapped once at construction, and every getBranch call evaluates this same wrapper.
        this.activationCmdLineProperties = factory.createProperties(properties);
    }

    protected final void construct(final PanelStepBuilder builder) {
        construct(builder, cmdStepFactory);
    }

    protected abstract void construct(final PanelStepBuilder builder, final InstallCommandStepFactory cmdStepFactory);

    public final Workflow getBranch() {
        T key = evaluateWorkflow(activationCmdLineProperties);
        // A branch is built only on the first request for its key; HashMap also accepts a null key
        // here.
        if (!workflowMap.containsKey(key)) {
            workflowMap.put(key, createNewBranch(wkflowFactory, activationCmdLineProperties.getProperties()));
        }
        return workflowMap.get(key);
    }

    protected abstract T evaluateWorkflow(InstallWizardProperties activationCmdLineProperties);

    protected abstract Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties properties);

}
