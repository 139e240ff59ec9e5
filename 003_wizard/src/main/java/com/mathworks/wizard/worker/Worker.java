package com.mathworks.wizard.worker;

import java.util.concurrent.Future;

/**
 * A thing that can be executed, and which provides Future-like access to the
 * result.
 */
public interface Worker<T> extends Future<T> {
    /**
     * Starts the task; callers then use the Future methods to wait for, read or cancel the result.
     */
    void execute();
}
