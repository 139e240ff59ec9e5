/*
 * Wraps a step so it can be skipped: each visit re-checks the condition, delegating to the wrapped
 * step when satisfied, otherwise telling the callback to move on in the same direction.
 */
package com.mathworks.wizard.workflow;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;

final class ConditionalStep implements Step {
    private final Step step;
    private final Condition condition;

    ConditionalStep(Step step, Condition condition) {
        this.step = step;
        this.condition = condition;
    }

    @Override
    public void reverseVisitStep(StepCallback callback) {
        if (condition.isSatisfied()) {
            step.reverseVisitStep(callback);
        } else {
            callback.stepBack();
        }
    }

    @Override
    public void forwardVisitStep(StepCallback callback) {
        if (condition.isSatisfied()) {
            step.forwardVisitStep(callback);
        } else {
            callback.stepForward();
        }
    }
}
