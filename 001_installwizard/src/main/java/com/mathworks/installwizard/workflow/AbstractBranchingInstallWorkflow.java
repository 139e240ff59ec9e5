/*
 * Base for install workflows that choose their next workflow from a key computed over activation
 * properties. Subclasses add steps through the two-argument construct, which receives the stored
 * command-step factory. They also supply evaluateWorkflow and createNewBranch, which getBranch
 * ties together while caching one branch per key.
 */
package com.mathworks.installwizard.workflow;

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
    private final Map<T, Workflow> workflowMap = new HashMap<>();
    private final InstallCommandStepFactory cmdStepFactory;
    private final InstallWorkflowFactory wkflowFactory;
    private final InstallWizardProperties activationCmdLineProperties;

    protected AbstractBranchingInstallWorkflow(InstallModelFactory modelFactory,
                                               InstallCommandStepFactory cmdStepFactory,
                                               InstallWorkflowFactory wkflowFactory,
                                               Properties properties) {
        this.cmdStepFactory = cmdStepFactory;
        this.wkflowFactory = wkflowFactory;
        // The incoming properties are wrapped by the model factory; evaluateWorkflow sees the
        // wrapper and createNewBranch gets its getProperties() result.
        this.activationCmdLineProperties = modelFactory.createProperties(properties);
    }
    @Override
    protected final void construct(PanelStepBuilder stepBuilder) {
        // Final, so every subclass adds steps only through the two-argument form below.
        construct(stepBuilder, cmdStepFactory);
    }

    protected abstract void construct(PanelStepBuilder stepBuilder, InstallCommandStepFactory cmdStepFactory);

    // Branches are created once per evaluated key and reused afterwards
    @Override
    public final Workflow getBranch() {
        T key = evaluateWorkflow(activationCmdLineProperties);
        // The key is recomputed on every call, but a branch is built only for a key not seen
        // before. For example, if evaluateWorkflow returns "x" twice, the second call returns the
        // first branch even if the properties changed in between. A null key is cached too, as
        // HashMap allows it.
        if (!workflowMap.containsKey(key)) workflowMap.put(key, createNewBranch(wkflowFactory, activationCmdLineProperties.getProperties()));
        return workflowMap.get(key);
    }

    protected abstract T evaluateWorkflow(InstallWizardProperties activationCmdLineProperties);

    protected abstract Workflow createNewBranch(InstallWorkflowFactory wkflowFactory, Properties properties);
}
