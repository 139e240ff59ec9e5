package com.mathworks.wizard;

/**
 * Represents a step in the Wizard workflow.
 */
public interface Step {
    
    /** Perform the logic associated with a back action upon this step. */
    void reverseVisitStep(StepCallback callback);

    /** Perform the logic associated with a forward action upon this step. */
    void forwardVisitStep(StepCallback callback);
}
