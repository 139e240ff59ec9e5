/*
 * A Boolean-returning task that observers can watch, and that can be paused, resumed and
 * cancelled.
 */
package com.mathworks.wizard.model;

import java.util.concurrent.Callable;

public interface BackgroundTask extends Callable<Boolean> {
    void addStatusObserver(TaskStatusObserver observer);

    boolean pause();

    void resume();

    void cancel();

    String getAccessibleName();
}
