/*
 * Base for workflows without a branch: hasBranch is always false and getBranch always null.
 */
package com.mathworks.wizard.workflow;

import com.mathworks.wizard.Workflow;

public abstract class AbstractSimpleWorkflow extends AbstractWorkflow {

    public final boolean hasBranch() {
        return false;
    }

    public final Workflow getBranch() {
        return null;
    }

}
