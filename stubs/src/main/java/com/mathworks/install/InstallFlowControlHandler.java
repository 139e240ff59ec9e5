/* Replacement for the outside installer-engine interface InstallFlowControlHandler: how a running install talks to its task. */
package com.mathworks.install;

/**
 * Lets a running install or uninstall ask the user, report problems and stop when the task is
 * paused or cancelled.
 */
public interface InstallFlowControlHandler {
    /**
     * Asks whether a failed action should be tried again.
     */
    boolean shouldRetry(String title, String message, Throwable throwable);

    /**
     * Waits while the task is paused.
     *
     * @throws InterruptedException when the task was cancelled
     */
    void checkTaskState() throws InterruptedException;

    void alert(String message);

    void exception(Throwable throwable);
}
