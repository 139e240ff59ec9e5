package com.mathworks.wizard;

/**
 * Adds handling for errors that the application cannot recover from.
 */
public interface ExceptionHandler extends com.mathworks.instutil.wizard.ExceptionHandler {

    /**
     * Handle an exception after which the application has to exit.
     * Shows the user an error message stating that the application will close.
     */
    void handleExceptionThatRequiresExit(Throwable throwable);
}
