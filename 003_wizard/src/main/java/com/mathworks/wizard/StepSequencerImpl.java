/*
 * Runs steps in order by handing each one a shared callback that moves an index forward or back.
 * Each step drives navigation itself through that callback. Stepping forward past the last step
 * exits with SUCCESS, and stepping back from the first exits with FAILED.
 */
package com.mathworks.wizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class StepSequencerImpl implements StepSequencer {

    private final ExitHandler exitHandler;

    StepSequencerImpl(final ExitHandler exitHandler) {
        this.exitHandler = exitHandler;
    }

    @Override
    public void startSequence(final Step... steps) {
        // An empty sequence is rejected rather than exiting at once with SUCCESS.
        if (steps.length == 0) {
            throw new IllegalArgumentException("1 or more steps must be provided.");
        }
        final StepSequenceController stepSequenceController = new StepSequenceController(steps);
        // The index starts at -1, so this first call visits step 0 forward.
        stepSequenceController.stepForward();
    }

    private class StepSequenceController implements StepCallback {

        private final List<Step> stepSequence = new ArrayList<Step>();
        private int currentStepIdx = -1;

        StepSequenceController(final Step ... steps) {
            stepSequence.addAll(Arrays.asList(steps));
        }
        
        @Override
        public void stepBack() {
            if (canStepBack()) {
                // The pre-decrement moves the index before the visit, so the visited step's own
                // callback calls start from its position.
                stepSequence.get(--currentStepIdx).reverseVisitStep(this);
            } else {
                exitHandler.exit(ExitStatus.FAILED);
            }
        }

        @Override
        public void stepForward() {
            if (canStepForward()) {
                stepSequence.get(++currentStepIdx).forwardVisitStep(this);
            } else {
                exitHandler.exit(ExitStatus.SUCCESS);
            }
        }
        
        @Override
        public boolean canStepBack() {
            return currentStepIdx > 0;
        }

        @Override
        public boolean canStepForward() {
            // With 3 steps, forward is allowed at indices -1, 0 and 1; at index 2 the next
            // stepForward exits.
            return currentStepIdx < stepSequence.size() - 1;
        }
    }
}
