package com.mathworks.wizard.worker;

/**
 * Callbacks for events on a {@link Worker}. These will be invoked on the Swing
 * event thread.
 */
public interface WorkerListener<T> {
    /** Called when the {@link Worker}'s task succeeds with the given result. */
    void done(T result);

    /** Called when the {@link Worker} was cancelled. */
    void cancelled();
}
