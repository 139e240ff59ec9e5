/*
 * Runs a progress-backed service task only while the installer model holds no installer, and
 * otherwise steps straight forward. Each forward visit builds a fresh ServiceTaskStep from the
 * stored task, factory, UI and strings, so that visit owns its own worker and progress display. A
 * failed or cancelled inner task steps back through ServiceTaskStep, and a backward visit here
 * only steps back.
 */
package com.mathworks.wizard.command;

import com.mathworks.install.Installer;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.worker.WorkerFactory;

import java.util.concurrent.Callable;

public final class InstallAgentServiceTaskStep implements Step {
    private final WizardUI wizardUI;
    private final String title;
    private final String progressMessage;
    private final Callable<Boolean> task;
    private final WorkerFactory workerFactory;

    /**
     * This is read on every forward visit, so whatever fills it earlier in the traversal decides
     * whether the task runs.
     */
    private Model<Installer> installerModel;

    public InstallAgentServiceTaskStep(Callable<Boolean> task, WorkerFactory workerFactory, WizardUI wizardUI, String title, String progressMessage, Model<Installer> installerModelModel) {
        this.wizardUI = wizardUI;
        this.title = title;
        this.progressMessage = progressMessage;
        this.task = task;
        this.workerFactory = workerFactory;
        this.installerModel = installerModelModel;
    }

    @Override
    public final void forwardVisitStep(StepCallback callback) {
        if (checkIfInnerTaskShouldRun()) {
            ServiceTaskStep taskStep = new ServiceTaskStep(task, workerFactory, wizardUI, title, progressMessage);
            taskStep.forwardVisitStep(callback);
        } else {
            callback.stepForward();
        }
    }

    @Override
    public void reverseVisitStep(StepCallback callback) {
        callback.stepBack();
    }

    private boolean checkIfInnerTaskShouldRun() {
        // Null means no installer yet, so the task must run; any value skips it.
        return installerModel.get() == null;
    }
}
