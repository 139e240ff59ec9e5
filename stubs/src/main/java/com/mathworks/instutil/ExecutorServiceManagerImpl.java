/* Replacement for the outside installer-utility class ExecutorServiceManagerImpl: the shared thread pool and its shutdown. */
package com.mathworks.instutil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A cached pool of daemon threads, created on first use.
 */
public final class ExecutorServiceManagerImpl implements ExecutorServiceManager {
    private static final long TERMINATION_TIMEOUT_SECONDS = 60;

    private ExecutorService executorService;

    public ExecutorServiceManagerImpl() {
    }

    @Override
    public synchronized ExecutorService getMultiThreadedExecutorService() {
        if (executorService == null) {
            final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
            executorService = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable task) {
                    final Thread thread = defaultFactory.newThread(task);
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return executorService;
    }

    @Override
    public void shutdownAndAwaitTermination() {
        final ExecutorService executor = getExecutorService();
        if (executor != null) {
            executor.shutdown();
            awaitTermination(executor);
        }
    }

    @Override
    public void shutdownAndAwaitTerminationWhenFailed() {
        final ExecutorService executor = getExecutorService();
        if (executor != null) {
            executor.shutdownNow();
            awaitTermination(executor);
        }
    }

    private synchronized ExecutorService getExecutorService() {
        return executorService;
    }

    private static void awaitTermination(final ExecutorService executor) {
        try {
            if (!executor.awaitTermination(TERMINATION_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
