package com.mathworks.wizard.model;

/**
 * Receives progress text and a percent value from a running task.
 */
public interface TaskStatusObserver {
    void updateOverallStatus(String text);

    void updateCurrentStatus(String text);

    void updateStatusDetails(String text);

    void updatePercentComplete(int percentComplete);

    /**
     * Estimated seconds left, or -1 while there is no estimate; observers that show no time keep
     * this default, which ignores it.
     */
    default void updateTimeRemainingInSeconds(long secondsRemaining) {
    }
}
