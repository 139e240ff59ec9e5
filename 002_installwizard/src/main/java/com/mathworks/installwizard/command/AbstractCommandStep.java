/*
 * Adapts a wizard Step to one boolean hook: a forward visit advances when forwardVisitStep returns
 * true and steps back otherwise, while a reverse visit runs an optional package-private hook and
 * then steps back.
 */
package com.mathworks.installwizard.command;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;

public abstract class AbstractCommandStep implements Step {
    @Override
    public final void reverseVisitStep(StepCallback callback) {
        reverseVisitStep();
        callback.stepBack();
    }

    @Override
    public final void forwardVisitStep(StepCallback callback) {
        if (forwardVisitStep()) {
            callback.stepForward();
        } else {
            callback.stepBack();
        }
    }

    void reverseVisitStep() {
    }

    protected abstract boolean forwardVisitStep();
}
