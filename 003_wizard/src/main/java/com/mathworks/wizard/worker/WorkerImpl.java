/*
 * Adapts a Callable to SwingWorker: doInBackground runs the task off the event thread, and done,
 * which SwingWorker calls on the event thread, turns the outcome into exactly one listener
 * callback or a handler report. Worker's execute and Future methods are satisfied by SwingWorker's
 * own.
 */
package com.mathworks.wizard.worker;

import com.mathworks.wizard.ExceptionHandler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

// Runs the task in the background and reports the outcome to the listener;
// failures go to the exception handler.
final class WorkerImpl<T> extends SwingWorker<T, Object> implements Worker<T> {

    private final Callable<T> task;
    private final WorkerListener<T> workerListener;
    private final ExceptionHandler exceptionHandler;

    WorkerImpl(Callable<T> task, WorkerListener<T> workerListener,
            ExceptionHandler exceptionHandler) {
        this.task = task;
        this.workerListener = workerListener;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    protected T doInBackground() throws Exception {
        return task.call();
    }

    @Override
    protected void done() {
        // Cancellation is checked first, because get() on a cancelled worker throws
        // CancellationException rather than returning.
        if (isCancelled()) {
            workerListener.cancelled();
        } else {
            try {
                T result = get();
                workerListener.done(result);
            } catch (InterruptedException e) {
                workerListener.cancelled();
            } catch (ExecutionException e) {
                // The ExecutionException wrapper itself is reported, against the event thread.
                exceptionHandler.uncaughtException(Thread.currentThread(), e);
            }
        }
    }
}
