/*
 * Builds WorkerImpl instances, handing each one the same injected ExceptionHandler, so every
 * worker it creates reports task failures to that single handler.
 */
package com.mathworks.wizard.worker;

import com.google.inject.Inject;
import com.mathworks.wizard.ExceptionHandler;

import java.util.concurrent.Callable;

public final class WorkerFactoryImpl implements WorkerFactory {
    private final ExceptionHandler exceptionHandler;

    @Inject
    public WorkerFactoryImpl(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public <T> Worker<T> createWorker(Callable<T> task, WorkerListener<T> listener) {
        return new WorkerImpl<T>(task, listener, exceptionHandler);
    }
}
