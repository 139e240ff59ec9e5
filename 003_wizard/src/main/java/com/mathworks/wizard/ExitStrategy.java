package com.mathworks.wizard;

/**
 * Performs the actual process exit once shutdown has completed.
 */
interface ExitStrategy {
    /**
     * Implementation of this method should do whatever is required to actually
     * cause the application to exit.
     * 
     * @param status
     *            The exit status to use in the shutdown.
     */
    public void exit(ExitStatus status);
}
