package com.mathworks.wizard;

/**
 * Mediates the contract between how a workflow can be represented in what would
 * essentially become the wizard's navigation steps. The Wizard instance's implementation
 * can be customized to specify logic to be performed as the Workflow is constructed.
 * 
 *
 */
public interface Wizard {
    /**
     * Returns the wizard so calls can be chained.
     */
    Wizard addStep(Step step);
}
