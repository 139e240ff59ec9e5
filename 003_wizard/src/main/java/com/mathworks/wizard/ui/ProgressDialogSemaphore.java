package com.mathworks.wizard.ui;

/**
 * A lock used around showing the progress dialog.
 */
public interface ProgressDialogSemaphore {
    /**
     * Obtain the lock.
     */
    public void acquire();

    /**
     * Release the lock.
     */
    public void release();
}
