/* Replacement for the outside installer-utility interface ExecutorServiceManager: the shared thread pool and its shutdown. */
package com.mathworks.instutil;

import java.util.concurrent.ExecutorService;

/**
 * Owns the thread pool for background work.
 */
public interface ExecutorServiceManager {
    ExecutorService getMultiThreadedExecutorService();

    /**
     * Lets running tasks finish, then stops the pool.
     */
    void shutdownAndAwaitTermination();

    /**
     * Interrupts running tasks and stops the pool.
     */
    void shutdownAndAwaitTerminationWhenFailed();
}
