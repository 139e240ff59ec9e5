/* Replacement for the outside installer-utility type ExceptionHandler: the contract of the installer's exception handler. */
package com.mathworks.instutil.wizard;

/**
 * Logs and reports exceptions; once initialized it is also the default handler of uncaught ones.
 */
public interface ExceptionHandler extends Thread.UncaughtExceptionHandler {

    /**
     * Makes this handler the default handler for uncaught exceptions.
     */
    void initialize();

    /**
     * Puts back the default handler that was in place before {@link #initialize()}.
     */
    void exit();

    void handleException(Throwable thrown);

    void handleException(Throwable thrown, String title, String message);

    void logException(Throwable thrown);

    /**
     * Rethrows the exception so that it reaches the uncaught exception handler.
     */
    void unwindAndExit(Throwable thrown);
}
