/*
 * Wraps another Step and adds one behaviour: a forward visit runs the wrapped step first and then
 * starts the panel timer, while a reverse visit only delegates and leaves the timer alone.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;

final class PanelStepAutomated implements Step {

    private Step defaultPanelStep;
    private PanelTimer panelTimer;

    PanelStepAutomated(Step defaultPanelStep, PanelTimer panelTimer) {
        this.defaultPanelStep = defaultPanelStep;
        this.panelTimer = panelTimer;
    }

    @Override
    public void reverseVisitStep(StepCallback stepCallback) {
        defaultPanelStep.reverseVisitStep(stepCallback);
    }

    @Override
    public void forwardVisitStep(StepCallback stepCallback) {
        defaultPanelStep.forwardVisitStep(stepCallback);
        panelTimer.start();
    }
}
