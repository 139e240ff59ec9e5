package com.mathworks.wizard.worker;

import java.util.concurrent.Callable;

/**
 * A factory for {@link Worker}s.
 */
public interface WorkerFactory {
    /**
     * Creates a new {@link Worker}. The {@link Callable} must not touch the Swing
     * UI; all cancel/success state changes emitted on the
     * {@link WorkerListener} will be done on the Swing event thread.
     */
    <T> Worker<T> createWorker(Callable<T> task, WorkerListener<T> listener);
}
