/*
 * Runs one web-service request as a Callable that returns whether it succeeded. call passes the
 * default locale, the client string and the release to doCall, lets processResponse show errors,
 * and runs apply only when the response's result is 0. Subclasses supply the request, how to read
 * messages and the result code, which messages to show, and how to apply a good response.
 */
package com.mathworks.installwizard.command;

import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.WizardUI;

import java.rmi.RemoteException;
import java.util.Locale;
import java.util.concurrent.Callable;

abstract class AbstractWebServiceCallable<R, M> implements Callable<Boolean> {

    /**
     * Captured once when the class loads, so later changes to the default locale are not seen.
     */
    private static final String LOCALE_STRING = Locale.getDefault().toString();
    private static final String RELEASE_STRING = WizardResourceKeys.RELEASE.getString(new Object[0]);

    private final WizardUI wizardUI;
    private final ExceptionHandler exceptionHandler;
    private final String clientString;
    private final String title;
    private final String message;

    AbstractWebServiceCallable(WizardUI wizardUI, ExceptionHandler exceptionHandler, String clientString) {
        this(wizardUI,
                exceptionHandler,
                clientString,
                ResourceKeys.ERROR_CONNECTION_TITLE.getString(),
                ResourceKeys.ERROR_CONNECTION_MESSAGE.getString());
    }

    AbstractWebServiceCallable(WizardUI wizardUI,
            ExceptionHandler exceptionHandler,
            String clientString,
            String title,
            String message) {
        this.wizardUI = wizardUI;
        this.exceptionHandler = exceptionHandler;
        this.clientString = clientString;
        this.title = title;
        this.message = message;
    }

    public final Boolean call() throws InterruptedException {
        try {
            final R response =
                    doCall(LOCALE_STRING, clientString, RELEASE_STRING);
            if (!processResponse(response)) {
                return false;
            }
            apply(response);
        } catch (RemoteException e) {
            exceptionHandler.handleException(e, title, message);
            return false;
        }
        return true;
    }

    /**
     * Each message the subclass marks for display is shown. A generic unknown-error message with
     * the result code is shown only when no message was shown and the result is non-zero. Success
     * depends on the result alone, so messages shown with a result of 0 still let apply run.
     */
    private boolean processResponse(R response) {
        boolean failed = false;
        for (M message : getMessages(response)) {
            if (shouldDisplayError(message)) {
                showError(getErrorArguments(message));
                failed = true;
            }
        }
        int result = getResult(response);
        if (!failed && result != 0) {
            showError(result, ResourceKeys.ERROR_UNKNOWN.getString());
        }
        return result == 0;
    }

    protected abstract boolean shouldDisplayError(M message);

    protected abstract Object[] getErrorArguments(M message);

    protected abstract int getResult(R response);

    protected abstract M[] getMessages(R response);

    protected abstract R doCall(String locale, String clientString, String release)
            throws RemoteException;

    protected abstract void apply(R response);

    private void showError(Object... arguments) {
        wizardUI.showErrorMessage(
                ResourceKeys.ERROR_SERVICE_TITLE.getString(),
                ResourceKeys.ERROR.getString(arguments));
    }

}
