package com.mathworks.wizard;

/**
 * Starts the application exit and lets callers wait until it completes.
 */
public interface ExitHandler {
    public void exit(ExitStatus exitStatus);

    /**
     * Block until exit is done and return the exit status of the application.
     */
    ExitStatus waitFor();
}
