package com.mathworks.wizard.workflow;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.Wizard;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class AbstractWorkflow implements Workflow {
    // Holds the steps added by subclasses during construction.
    private MyWizard wiz;

    //trigger construction of step list, only once, then populate the given
    //Wizard, once per input wizard.
    public final void construct(Wizard wiz, PanelStepBuilder stepBuilder) {
        // The subclass construct runs only on the first call; later calls reuse the cached step
        // list.
        if (this.wiz == null) {
            this.wiz = new MyWizard();
            construct(stepBuilder);
        }
        // Copies the cached steps into the given wizard in the order they were added, once per
        // call.
        for (Iterator<Step> iter = this.wiz.stepIterator(); iter.hasNext();) {
            Step step = iter.next();
            wiz.addStep(step);
        }
    }

    protected abstract void construct(PanelStepBuilder stepBuilder);

    /**
     * Only valid from within construct(PanelStepBuilder); before then the step list is null.
     */
    protected final Wizard addStep(Step step) {
        wiz.addStep(step);
        return wiz;
    }

    // Steps that are only visited while the condition is satisfied.
    protected final Wizard addConditionalSteps(Condition condition, Step... steps) {
        for (Step step : steps) {
            // Each step is wrapped separately, and all share the same condition object.
            wiz.addStep(new ConditionalStep(step, condition));
        }
        return wiz;
    }

    private static class MyWizard implements Wizard {

        private final List<Step> steps;

        MyWizard() {
            steps = new ArrayList<Step>();
        }

        public Wizard addStep(Step step) {
            steps.add(step);
            return this;
        }

        Iterator<Step> stepIterator() {
            return steps.iterator();
        }
    }
}
