/*
 * Turns a Workflow into a list of steps and creates sequencers that run those steps. The steps are
 * collected by letting the workflow construct itself on the Swing event thread against a Wizard
 * that appends to a list. A workflow with a branch gets one extra final step. When that step is
 * reached, it builds the branch's steps and starts them in a new sequencer, with a leading step
 * that hands back navigation to the parent sequence.
 */
package com.mathworks.wizard;

import com.google.inject.Inject;
import com.mathworks.instutil.InstallerUtilities;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.ArrayList;
import java.util.List;

final class WizardFactoryImpl implements WizardFactory {

    private final PanelStepBuilder pnlStepBuilder;
    private final ExitHandler exitHandler;

    @Inject
    WizardFactoryImpl(final PanelStepBuilder pnlStepBuilder, final ExitHandler exitHandler) {
        this.pnlStepBuilder = pnlStepBuilder;
        this.exitHandler = exitHandler;
    }

    @Override
    public List<Step> createWorkflowSteps(final Workflow workflow) {
        final List<Step> steps = new ArrayList<Step>();
        InstallerUtilities.doNowOnEDT(new Runnable() {
            @Override
            public void run() {
                workflow.construct(new Wizard() {
                    @Override
                    public Wizard addStep(final Step step) {
                        steps.add(step);
                        return this;
                    }
                }, pnlStepBuilder);
            }
        });

        // A workflow that adds no step is rejected, and this includes a branch workflow built
        // later through this method.
        if (steps.isEmpty()) {
            throw new IllegalArgumentException("Workflow must contain 1 or more steps.");
        }
        if (workflow.hasBranch()) {
            // The branch step goes last, so all of the parent's own steps run before the branch
            // starts.
            steps.add(new CreateAndStartBranchStep(workflow));
        }

        return steps;
    }

    @Override
    public StepSequencer createStepSequencer() {
        return new StepSequencerImpl(exitHandler);
    }

    private class CreateAndStartBranchStep implements Step {
        private final Workflow workflow;

        CreateAndStartBranchStep(final Workflow workflow) {
            this.workflow = workflow;
        }

        @Override
        public void reverseVisitStep(final StepCallback callback) {
            // nothing to do.
        }

        @Override
        public void forwardVisitStep(final StepCallback callback) {
            final Workflow branchFlow = workflow.getBranch();
            // This call is recursive: a branch that has its own branch gets its own
            // CreateAndStartBranchStep at its end.
            final List<Step> branchSteps = createWorkflowSteps(branchFlow);
            // Placed at index 0, so stepping back from the branch's first real step lands here and
            // hands control to the parent sequence.
            branchSteps.add(0, new GoBackToWorkflowStep(callback));

            final StepSequencer stepSequencer = createStepSequencer();
            // The parent sequence is not advanced and stays on this step while the branch runs;
            // finishing the branch exits through the shared exit handler with SUCCESS.
            stepSequencer.startSequence(branchSteps.toArray(new Step[branchSteps.size()]));
        }
    }

    private static class GoBackToWorkflowStep implements Step {

        private final StepCallback fromCallback;

        GoBackToWorkflowStep(final StepCallback fromCallback) {
            this.fromCallback = fromCallback;
        }

        /**
         * The parent's index still points at the branch step, so its stepBack revisits the last
         * parent step before the branch.
         */
        @Override
        public void reverseVisitStep(final StepCallback callback) {
            // When going back, you simply delegate back to the original workflow step callback.
            fromCallback.stepBack();
        }

        @Override
        public void forwardVisitStep(final StepCallback callback) {
            // This step is the first of the branch sequence; moving forward skips straight
            // to the first real step of the branch.
            callback.stepForward();
        }
    }
}
