/*
 * Base for workflows that always report a branch; subclasses still supply the branch itself.
 */
package com.mathworks.wizard.workflow;

public abstract class AbstractBranchingWorkflow extends AbstractWorkflow {

    public final boolean hasBranch() {
        return true;
    }

}
