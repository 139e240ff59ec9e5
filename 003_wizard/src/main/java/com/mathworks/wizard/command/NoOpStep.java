/*
 * A step with no work: forward visits go forward and backward visits go back.
 */
package com.mathworks.wizard.command;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;

public final class NoOpStep implements Step {

    @Override
    public void reverseVisitStep(StepCallback callback) {
        callback.stepBack();
    }

    @Override
    public void forwardVisitStep(StepCallback callback) {
        callback.stepForward();
    }
}
