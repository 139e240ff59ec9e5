/*
 * Runs an installer operation as a background task whose state can be changed by other threads. A
 * lock and condition guard the state, so callers can pause, resume or cancel the task. The worker
 * sees these changes through the flow-control handler. call() computes the total units and adds an
 * observer bound to this task. It records the start time and hands off to the subclass's execute,
 * and it reports success only if the state ends as DONE. The inner handler times each wait on a
 * pause or a user dialog and adds it to idleTime.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.Installer;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.TaskStatusObserver;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Abstract base class for installation tasks.
 *
 */
abstract class AbstractBackgroundTask implements BackgroundTask {
    private enum TaskState {

        NOT_STARTED, RUNNING, PAUSED, DONE, CANCELLED
    }

    /**
     * A LinkedHashSet keeps observers in the order they were added and ignores an observer added
     * twice.
     */
    private final Set<TaskStatusObserver> statusObservers = new LinkedHashSet<>();

    private final Installer install;
    private final File folder;
    private final List<InstallStatusObserver> observers;
    private final WizardUI wizardUI;
    private final ExceptionHandler exHandler;

    private TaskState state = TaskState.NOT_STARTED;
    /**
     * Stays -1 until call() computes it from calculateTotalUnits.
     */
    protected long totalUnits = -1;
    protected long start;
    private long idleTime = 0;
    private Lock stateLock = new ReentrantLock();
    private Condition condition = stateLock.newCondition();
    private MyFlowControlHandler flowControlHandler;

    AbstractBackgroundTask(Installer install, File folder, WizardUI wizardUI,
            ExceptionHandler exHandler, InstallStatusObserver... observers) {
        this.install = install;
        this.folder = folder;
        this.wizardUI = wizardUI;
        this.exHandler = exHandler;
        // Copied into an ArrayList because call() appends one more observer to it.
        this.observers = new ArrayList<>(Arrays.asList(observers));
        flowControlHandler = new MyFlowControlHandler();
    }

    public TaskStatusObserver[] getTaskStatusObservers() {
        return statusObservers.toArray(new TaskStatusObserver[statusObservers.size()]);
    }

    public abstract ResourceKeys getErrorTitleResourceKey();

    public long getIdleTime() {
        return idleTime;
    }

    @Override
    public Boolean call() {
        totalUnits = calculateTotalUnits(install, folder);
        observers.add(new InstallerStatusObserverImpl(this));
        start = System.currentTimeMillis();
        try {
            setState(TaskState.RUNNING);
            execute(install, folder, flowControlHandler,
                    observers.toArray(new InstallStatusObserver[observers.size()]));
            setState(TaskState.DONE);
        } catch (IOException e) {
            // Reports the failure through the handler, which skips it if the user already declined
            // to retry this same throwable.
            flowControlHandler.exception(e);
            setState(TaskState.CANCELLED);
        } catch (InterruptedException e) {
            setState(TaskState.CANCELLED);
        }
        // An InterruptedException means checkTaskState saw a cancel; it ends here as CANCELLED and
        // returns false.
        return getState() == TaskState.DONE;
    }

    protected long getTotalUnits() {
        return totalUnits;
    }

    protected abstract long calculateTotalUnits(Installer install, File folder);

    protected abstract void execute(Installer install, File folder, InstallFlowControlHandler flowControlHandler,
            InstallStatusObserver[] observers) throws IOException,
            InterruptedException;

    private TaskState getState() {
        stateLock.lock();
        try {
            return this.state;
        }
        finally {
            stateLock.unlock();
        }
    }

    public void addStatusObserver(TaskStatusObserver observer) {
        statusObservers.add(observer);
    }

    public boolean pause() {
        stateLock.lock();
        try {
            // Pausing only works from RUNNING, so a task that is not yet started, finished or
            // cancelled returns false and stays unchanged.
            if (state != TaskState.RUNNING)
                return false;
            state = TaskState.PAUSED;
            return true;
        }
        finally {
            stateLock.unlock();
        }
    }

    private void setState(TaskState state) {
        stateLock.lock();
        try {
            this.state = state;
            // Wakes any worker blocked in checkTaskState so it can read the new state.
            condition.signalAll();
        }
        finally {
            stateLock.unlock();
        }
    }

    /**
     * Sets RUNNING whatever the current state is, and the signal releases a paused worker.
     */
    public synchronized void resume() {
        setState(TaskState.RUNNING);
    }

    public synchronized void cancel() {
        setState(TaskState.CANCELLED);
    }

    private class MyFlowControlHandler implements InstallFlowControlHandler {

        private long idleStartTime;
        private boolean retryResponse;
        private Throwable throwableException;

        @Override
        public boolean shouldRetry(String title, String message, Throwable throwableException) {
            // The time spent waiting for the user's answer counts as idle. The throwable and the
            // answer are kept so exception() can tell whether this failure was already handled.
            idle();
            this.throwableException = throwableException;
            exHandler.logException(throwableException);
            retryResponse = wizardUI.getResponseToYesNoQuestion(title, message, MessageType.ERROR);
            active();
            return retryResponse;
        }

        @Override
        public void checkTaskState() throws InterruptedException {
            idle();
            stateLock.lock();
            try {
                // getState takes stateLock again, which the ReentrantLock allows. await releases
                // the lock while paused and loops to guard against wake-ups that leave the state
                // PAUSED.
                while (AbstractBackgroundTask.this.getState() == TaskState.PAUSED) {
                    condition.await();
                }
            } finally {
                stateLock.unlock();
            }
            // Cancellation is checked after the pause ends, so cancelling a paused task also stops
            // it. When it throws, active() is skipped and this wait is not added to idleTime.
            if (AbstractBackgroundTask.this.getState() == TaskState.CANCELLED)
                throw new InterruptedException();
            active();
        }

        @Override
        public void alert(String message) {
            alert(getErrorTitleResourceKey().getString(), message);
        }

        public void alert(Exception e) {
            String errorMessage = e.getMessage();
            // With a null or empty message, the exception is logged and its class name is shown
            // instead.
            if (null != errorMessage && (!errorMessage.equalsIgnoreCase(""))) {
                alert(getErrorTitleResourceKey().getString(), errorMessage);
            } else {
                exHandler.logException(e);
                String errorClass = e.getClass().toString();
                alert(getErrorTitleResourceKey().getString(), errorClass);
            }
        }
        
        @Override
        public void exception(Throwable e) {
            idle();
            // Example: the user answered No in shouldRetry for exception X, and execute then
            // rethrows X. Here retryResponse is false and e equals X, so X is not reported a
            // second time.
            if (retryResponse || !e.equals(throwableException))
                exHandler.handleException(e, getErrorTitleResourceKey().getString(), e.getMessage());
            active();
        }

        public void alert(String title, String message) {
            idle();
            wizardUI.showErrorMessage(title, message);
            active();
        }

        private void idle() {
            idleStartTime = System.currentTimeMillis();
        }

        private void active() {
            // Adds the time since the latest idle() call. This is correct only when each idle() is
            // followed by one active().
            idleTime += (System.currentTimeMillis() - idleStartTime);
        }

    }
}
