/*
 * Checks that the login, activation and download web services can be reached by pinging all three
 * at once on the supplied executor. doCall then waits on login and activation, turning a failure
 * of either into a RemoteException, while any download failure is ignored. The base-class hooks
 * report result code 0 with no messages, choose no events for display, and apply stores nothing.
 */
package com.mathworks.installwizard.command;

import com.mathworks.internal.dws.client.v3.DownloadService;
import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.mlwebservices.loginws.LoginService;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ui.WizardUI;

import java.rmi.RemoteException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Pings login, activation, and download web services and returns an empty String if successful.
 * Errors are thrown if the login or activation calls fail (the download service is considered
 * optional).
 */
class ConnectToServicesCallable extends AbstractWebServiceCallable<String, Object> {

    /**
     * One shared empty array is returned by getMessages and getErrorArguments, so no new array is
     * made per call.
     */
    private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    private final LoginService loginService;
    private final ActivationService activationService;
    private final DownloadService downloadService;
    private final ExecutorService executor;

    ConnectToServicesCallable(WizardUI ui, ExceptionHandler errorHandler, String network, ExecutorService executor,
            LoginService loginService, ActivationService activationService, DownloadService downloadService) {
        super(ui, errorHandler, network);
        this.loginService = loginService;
        this.activationService = activationService;
        this.downloadService = downloadService;
        this.executor = executor;
    }

    /**
     * Same as the first constructor, but also passes a proxy host and port to the base class.
     */
    ConnectToServicesCallable(WizardUI ui, ExceptionHandler errorHandler, String network, ExecutorService executor,
            LoginService loginService, ActivationService activationService, DownloadService downloadService, String proxyHost,
            String proxyPort) {
        super(ui, errorHandler, network, proxyHost, proxyPort);
        this.loginService = loginService;
        this.activationService = activationService;
        this.downloadService = downloadService;
        this.executor = executor;
    }

    @Override
    protected int getResult(String result) {
        return 0; // success!
    }

    @Override
    protected Object[] getMessages(String result) {
        return EMPTY_OBJECT_ARRAY;
    }

    @Override
    protected String doCall(final String hostName, final String clientString, final String gwrtVersion) throws RemoteException {

        // All three pings are submitted before any is awaited, so they run in parallel as far as
        // the executor's threads allow.
        Future<String> loginFuture = executor.submit(new Callable<String>() {

            @Override
            public String call() throws Exception {
                return loginService.ping();
            }
        });

        Future<String> activationFuture = executor.submit(new Callable<String>() {

            @Override
            public String call() throws Exception {
                // The client string goes to the activation and download pings; the login ping
                // takes no arguments.
                return activationService.ping(clientString);
            }
        });

        Future<String> downloadFuture = executor.submit(new Callable<String>() {

            @Override
            public String call() throws Exception {
                return downloadService.ping(clientString);
            }
        });

        // Login is awaited before activation, so if login fails, activation's outcome is never
        // read. An interrupt during either wait is swallowed, and the method goes on to the
        // download wait.
        try {
            loginFuture.get();
            activationFuture.get();
        } catch (InterruptedException e) {
            // Do nothing
        } catch (Throwable t) {
            // An ExecutionException from a failed ping, or any other throwable, is wrapped with
            // its cause in the RemoteException that doCall declares.
            throw new RemoteException("Binding Error", t);
        }

        // The download service is optional; its failures are ignored.
        try {
            // Blocks until the download ping finishes even though its outcome is ignored, so on
            // this path all three pings have settled before the method returns.
            downloadFuture.get();
        } catch (Throwable t) {
            // Don't do anything.  Errors aren't fatal.
        }

        return "";
    }

    @Override
    protected boolean shouldDisplayError(Object event) {
        // No event is ever marked for display, and getMessages supplies none anyway.
        return false;
    }

    @Override
    protected Object[] getErrorArguments(Object event) {
        return EMPTY_OBJECT_ARRAY;
    }

    @Override
    protected void apply(String toApply) {
        // This call doesn't have anywhere to apply results.
    }
}
