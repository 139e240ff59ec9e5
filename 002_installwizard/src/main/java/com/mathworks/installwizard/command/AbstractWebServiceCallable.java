/*
 * Template for web service calls whose responses carry a result code and a list of messages. call
 * asks the subclass for a response using the default locale, the client string and the release,
 * shows errors for its messages, and applies the response only when the result code is zero. Any
 * exception goes to the exception handler with the connection error text, and the call answers
 * false.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.WizardUI;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Callable;

abstract class AbstractWebServiceCallable<R, M> implements Callable<Boolean> {

    /**
     * Read once when the class loads and shared by every call.
     */
    private static final String RELEASE_STRING = WizardResourceKeys.RELEASE.getString();

    private final WizardUI wizardUI;
    private final ExceptionHandler exceptionHandler;
    private final String clientString;
    private final String title;
    private final String message;

    AbstractWebServiceCallable(WizardUI wizardUI, ExceptionHandler exceptionHandler, String clientString, String arch) {
        this(wizardUI, exceptionHandler, clientString, ResourceKeys.ERROR_CONNECTION_TITLE.getString(), ResourceKeys.ERROR_CONNECTION_MESSAGE.getString(RELEASE_STRING, arch));
    }

    AbstractWebServiceCallable(WizardUI wizardUI, ExceptionHandler exceptionHandler, String clientString, String title, String message) {
        this.wizardUI = wizardUI;
        this.exceptionHandler = exceptionHandler;
        this.clientString = clientString;
        this.title = title;
        this.message = message;
    }

    @Override
    public final Boolean call() throws InterruptedException {
        try {
            // The general catch below also takes the declared InterruptedException, so call
            // answers false instead of throwing it.
            final R response = doCall(Locale.getDefault().toString(), clientString, RELEASE_STRING);
            final boolean noErrors = processResponse(response);
            if (!noErrors) {
                return false;
            }
            apply(response);
        } catch (final Exception e) {
            exceptionHandler.handleException(e, title, message);
            return false;
        }
        return true;
    }

    /**
     * Both checks run for each message, so one message can produce two displays. If nothing was
     * shown but the result is nonzero, a generic error carrying the code appears; for example,
     * result 7 with no messages gives one unknown-error dialog.
     */
    private boolean processResponse(R response) {
        boolean displayedError = false;
        for (final M message : getMessages(response)) {
            if (shouldDisplayError(message)) {
                showError(getErrorArguments(message));
                displayedError = true;
            }
            if (shouldDisplayMessageBySeverity(message)) {
                showMessageBySeverity(getErrorArguments(message));
                displayedError = true;
            }
        }
        final int result = getResult(response);
        if (!displayedError && result != 0) {
            showError(result, ResourceKeys.ERROR_UNKNOWN.getString());
        }
        return result == 0;
    }

    /**
     * Defaults to false, so severity display stays off unless a subclass turns it on.
     */
    protected boolean shouldDisplayMessageBySeverity(M message) {
        return false;
    }
    
    protected abstract int getResult(R response);

    protected abstract M[] getMessages(R response);

    protected abstract R doCall(String localeString, String clientString, String releaseString) throws IOException, InterruptedException;

    protected abstract boolean shouldDisplayError(M message);

    protected abstract Object[] getErrorArguments(M message);

    protected abstract void apply(R response);

    private void showError(Object... args) {
        wizardUI.showErrorMessage(ResourceKeys.ERROR_SERVICE_TITLE.getString(), ResourceKeys.ERROR.getString(args));
    }

    protected void showMessageBySeverity(Object... args) {
    }
}
