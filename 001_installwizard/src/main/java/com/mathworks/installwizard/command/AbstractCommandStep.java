/*
 * Adapts the wizard's callback-based Step to a simpler contract: a subclass returns whether to go
 * forward, a failed forward visit steps the wizard back, and a reverse visit runs an optional hook
 * and then always steps back.
 */
package com.mathworks.installwizard.command;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;

abstract class AbstractCommandStep implements Step {

    public final void reverseVisitStep(StepCallback callback) {
        reverseVisitStep();
        callback.stepBack();
    }

    public final void forwardVisitStep(StepCallback callback) {
        if (forwardVisitStep()) {
            callback.stepForward();
        } else {
            callback.stepBack();
        }
    }

    abstract boolean forwardVisitStep();

    void reverseVisitStep() {
    }
}
