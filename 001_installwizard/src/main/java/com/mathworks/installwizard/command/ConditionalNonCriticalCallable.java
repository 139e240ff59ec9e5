/*
 * Runs the wrapped task only when the flag model holds true, and returns true either way; a null
 * flag would throw on unboxing.
 */
package com.mathworks.installwizard.command;

import com.mathworks.wizard.model.Model;

import java.util.concurrent.Callable;

final class ConditionalNonCriticalCallable implements Callable<Boolean> {
    private final Model<Boolean> callCallable;
    private final Callable<Boolean> task;

    ConditionalNonCriticalCallable(Model<Boolean> callCallable, Callable<Boolean> task) {
        this.callCallable = callCallable;
        this.task = task;
    }

    @Override
    public Boolean call() throws Exception {
        if (callCallable.get()) {
            task.call();
        }
        // The task's result is discarded; only an exception from the task reaches the caller.
        return true;
    }
}
