/*
 * Gives the progress dialog lock acquire and release methods that do nothing, so callers never
 * wait.
 */
package com.mathworks.wizard.ui;

final class ProgressDialogSemaphoreImpl implements ProgressDialogSemaphore {
    @Override
    public void acquire() {
    }

    @Override
    public void release() {
    }
}
