/*
 * Runs a Boolean task through a worker and picks the step direction from its result.
 * forwardVisitStep builds the worker with a listener bound to the callback, then calls
 * preSubmitTask before execute, so a subclass can show UI or visit a panel first. When the
 * listener hears done, postWaitForTaskToFinish runs, then true steps forward and false calls the
 * subclass's reverseVisitStep. A cancelled task counts as false.
 */
package com.mathworks.wizard.command;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.worker.Worker;
import com.mathworks.wizard.worker.WorkerFactory;
import com.mathworks.wizard.worker.WorkerListener;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

abstract class AbstractTaskStep implements Step {

    private final Callable<Boolean> task;
    private final WorkerFactory workerFactory;

    AbstractTaskStep(Callable<Boolean> task, WorkerFactory workerFactory) {
        this.task = task;
        this.workerFactory = workerFactory;
    }

    @Override
    public final void forwardVisitStep(StepCallback callback) {
        Worker worker = workerFactory.createWorker(task, new MyWorkerListener(callback));
        // Called before execute so the subclass has the worker as a Future, for example to wire up
        // cancellation, before the task starts.
        preSubmitTask(callback, worker);

        worker.execute();
    }

    abstract void postWaitForTaskToFinish();

    abstract void preSubmitTask(StepCallback callback, Future<Boolean> worker);

    private class MyWorkerListener implements WorkerListener<Boolean> {
        private final StepCallback callback;

        MyWorkerListener(StepCallback callback) {
            this.callback = callback;
        }

        @Override
        public void done(Boolean loadModelSuccess) {
            // The cleanup hook runs before the direction is chosen, so the next step never sees
            // leftover progress UI.
            postWaitForTaskToFinish();

            if (loadModelSuccess) {
                callback.stepForward();
            } else {
                reverseVisitStep(callback);
            }
        }

        @Override
        public void cancelled() {
            // Cancellation takes the same path as a failed task, which ends in reverseVisitStep.
            done(false);
        }
    }
}
