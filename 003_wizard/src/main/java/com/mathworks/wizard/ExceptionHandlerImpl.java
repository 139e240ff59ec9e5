/*
 * Reports errors to the log and the user, and can become the JVM-wide default handler for uncaught
 * exceptions, turning each one into an error dialog followed by a FAILED exit. initialize saves
 * the previous default handler and installs this one; exit restores the saved handler. If exit
 * runs without a prior initialize, the saved handler is null and the default handler is cleared.
 */
package com.mathworks.wizard;

import com.google.inject.Inject;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.WizardUI;

import java.io.PrintWriter;
import java.io.StringWriter;

final class ExceptionHandlerImpl implements ExceptionHandler {

    private final WizardUI ui;
    private final AppLogger appLogger;
    private final ExitHandler exitHandler;

    private Thread.UncaughtExceptionHandler originalUncaughtExceptionHandler;

    @Inject
    ExceptionHandlerImpl(WizardUI ui, AppLogger appLogger, ExitHandler exitHandler) {
        super();
        this.ui = ui;
        this.appLogger = appLogger;
        this.exitHandler = exitHandler;
    }

    public void handleException(Throwable thrown) {
        displayDefaultExceptionMessage(thrown, "");
    }

    public void logException(Throwable thrown) {
        StringWriter writer = new StringWriter();
        // The full stack trace, causes included, is rendered to one string so it reaches the log
        // as a single message.
        thrown.printStackTrace(new PrintWriter(writer));

        appLogger.logMsg(writer.toString());
    }

    public void initialize() {
        originalUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void handleException(Throwable thrown, String title, String message) {
        logException(thrown);

        ui.showErrorMessage(title, message);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable thrown) {
        handleExceptionThatRequiresExit(thrown);

        exitHandler.exit(ExitStatus.FAILED);
    }

    /**
     * Wrapping in RuntimeException lets any Throwable leave without a throws clause; the wrapper,
     * not the original, is what reaches uncaughtException.
     */
    public void unwindAndExit(Throwable thrown) {
        // rethrown so that it propagates up the stack to the uncaught exception handler
        throw new RuntimeException(thrown);
    }

    public void exit() {
        Thread.setDefaultUncaughtExceptionHandler(originalUncaughtExceptionHandler);
    }

    private void displayDefaultExceptionMessage(Throwable thrown, String closingCopy) {
        // The message takes the closing text and the log path; handleException passes an empty
        // closing text, handleExceptionThatRequiresExit a space followed by the close notice.
        handleException(thrown, WizardResourceKeys.EXCEPTION_TITLE.getString(), WizardResourceKeys.EXCEPTION_MESSAGE.getString(closingCopy, appLogger.getPath()));
    }

    @Override
    public void handleExceptionThatRequiresExit(Throwable throwable) {
        displayDefaultExceptionMessage(throwable, " ".concat(WizardResourceKeys.EXCEPTION_TEXT_CLOSE.getString()));
    }

}
