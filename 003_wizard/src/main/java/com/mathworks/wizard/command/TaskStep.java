package com.mathworks.wizard.command;

import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.ExitStatus;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.worker.WorkerFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Visits a panel step as the task is submitted, then advances when the task succeeds. A failure or
 * cancellation reaches reverseVisitStep, which exits the wizard with CANCELLED status and does not
 * step back.
 */
public final class TaskStep extends AbstractTaskStep {

    private final Step panelStep;
    private final ExitHandler exitHandler;

    public TaskStep(Step panelStep, Callable<Boolean> callable, ExitHandler exitHandler, WorkerFactory factory) {
        super(callable, factory);
        this.panelStep = panelStep;
        this.exitHandler = exitHandler;
    }

    @Override
    void postWaitForTaskToFinish() {
    }

    @Override
    void preSubmitTask(StepCallback callback, Future<Boolean> worker) {
        // The panel gets the same callback and is visited before worker.execute().
        panelStep.forwardVisitStep(callback);
    }

    @Override
    public void reverseVisitStep(StepCallback callback) {
        exitHandler.exit(ExitStatus.CANCELLED);
    }
}
