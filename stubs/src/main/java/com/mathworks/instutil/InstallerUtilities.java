/* Replacement for the outside installer-utility class InstallerUtilities: runs work on the Swing event thread. */
package com.mathworks.instutil;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

/**
 * Swing helpers.
 */
public final class InstallerUtilities {
    private InstallerUtilities() {
    }

    /**
     * Runs the task on the event dispatch thread and returns when it has finished: directly when
     * called on that thread, otherwise through {@link EventQueue#invokeAndWait}. An exception
     * thrown by the task is thrown again here.
     */
    public static void doNowOnEDT(final Runnable task) {
        if (EventQueue.isDispatchThread()) {
            task.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
