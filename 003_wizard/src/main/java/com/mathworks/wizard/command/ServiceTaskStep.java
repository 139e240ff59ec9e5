/*
 * Runs a task behind a progress display. Before the worker starts, the UI shows the title and
 * message with a cancel command. When the task ends or is cancelled, the progress is hidden.
 * Success then steps forward, and failure steps back.
 */
package com.mathworks.wizard.command;

import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.worker.WorkerFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ServiceTaskStep extends AbstractTaskStep {
    private final WizardUI wizardUI;
    private final String title;
    private final String progressMsg;

    public ServiceTaskStep(Callable<Boolean> callable, WorkerFactory factory, WizardUI wizardUI, String title, String progressMsg) {
        super(callable, factory);
        this.wizardUI = wizardUI;
        this.title = title;
        this.progressMsg = progressMsg;
    }

    @Override
    void postWaitForTaskToFinish() {
        wizardUI.hideProgress();
    }

    @Override
    void preSubmitTask(StepCallback callback, final Future<Boolean> future) {
        wizardUI.showProgress(
                title,
                progressMsg,
                new Command() {
                    @Override
                    public void execute() {
                        // Passing true lets a running task be interrupted, not only a task that
                        // has not started.
                        future.cancel(true);
                    }
                }
        );
    }

    @Override
    public void reverseVisitStep(StepCallback callback) {
        callback.stepBack();
    }
}
