/*
 * Base for web service calls made through a client proxy: call configures the proxies, asks the
 * subclass for a response, hands it to apply and answers true. A client exception from the service
 * is shown as a service error with its code and message, while any other exception goes to the
 * exception handler with the title and message fixed at construction.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.mlwebservices.webserviceproxy.WebServiceClientProxy;
import com.mathworks.webservices.client.core.MathWorksClientException;
import com.mathworks.wizard.ui.WizardUI;

import java.util.concurrent.Callable;

abstract class AbstractNewWebserviceCallable<R> implements Callable<Boolean> {

    private WebServiceClientProxy client;
    private ExceptionHandler exceptionHandler;
    private String releaseString;
    private String arch;
    private WizardUI wizardUI;
    private final String title;
    private final String message;

    /**
     * The standard connection title and message are formatted here, once, from the release and
     * arch.
     */
    protected AbstractNewWebserviceCallable(WebServiceClientProxy client, ExceptionHandler exceptionHandler, String releaseString, String arch, WizardUI wizardUI) {
        this.client = client;
        this.exceptionHandler = exceptionHandler;
        this.releaseString = releaseString;
        this.arch = arch;
        this.wizardUI = wizardUI;
        this.title = ResourceKeys.ERROR_CONNECTION_TITLE.getString();
        this.message = ResourceKeys.ERROR_CONNECTION_MESSAGE.getString(releaseString, arch);
    }
    /**
     * With this constructor releaseString and arch stay null; processException uses the given
     * title and message.
     */
    protected AbstractNewWebserviceCallable(WebServiceClientProxy client, ExceptionHandler exceptionHandler, WizardUI wizardUI, String title, String message) {
        this.client = client;
        this.exceptionHandler = exceptionHandler;
        this.wizardUI = wizardUI;
        this.title = title;
        this.message = message;
    }

    @Override
    public Boolean call() throws Exception {
        try {
            client.configureProxies();
            R response = callService();
            apply(response);
            return true;
        } catch (MathWorksClientException e) {
            processMathWorksClientException(e);
            return false;
        } catch (Exception e) {
            processException(e);
            return false;
        }
    }

    /**
     * Subclasses may override this to read the exception differently; the default shows the error
     * code and message under the service error title.
     */
    protected void processMathWorksClientException(MathWorksClientException e) {
        showError(e.getErrorCode(), e.getMessage());
    }

    protected void processException(Exception e) {
        // Uses the title and message fields set by the constructor.
        exceptionHandler.handleException(e, title, message);
    }

    /**
     * Shows the given text under the verify-login title, for subclasses to call.
     */
    protected void showMessageBySeverity(String message) {
        wizardUI.showErrorMessage(ResourceKeys.VERIFY_LOGIN_INFORMATION.getString(), message);
    }

    private void showError(Object... args) {
        wizardUI.showErrorMessage(ResourceKeys.ERROR_SERVICE_TITLE.getString(), ResourceKeys.ERROR.getString(args));
    }

    protected abstract void apply(R response);

    protected abstract R callService();
}
