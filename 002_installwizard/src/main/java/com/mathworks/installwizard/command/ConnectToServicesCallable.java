/*
 * Checks that the remote services can be reached. doCall pings the login, activation and download
 * services as parallel tasks on the shared executor, and pings the usage data collector on the
 * calling thread. It then waits for the results. A failure from the login or activation ping is
 * rethrown as an IOException, while the download ping's outcome is ignored. The remaining
 * overrides return fixed values: result 0, empty message and argument arrays, false for
 * shouldDisplayError, and an apply that does nothing. So apart from an exception, the call
 * produces no data.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.internal.dws.client.DownloadService;
import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.mlwebservices.loginws.LoginService;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ui.WizardUI;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class ConnectToServicesCallable extends AbstractWebServiceCallable<String, Object>
{
    /**
     * One shared empty array, returned by both getMessages and getErrorArguments.
     */
    private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    private final LoginService loginService;
    private final ActivationService activationService;
    private final DownloadService downloadService;
    private final ExecutorService executor;
    private final UsageDataCollector usageDataCollector;

    /**
     * Used when only a client string is known. The base class receives it directly.
     */
    ConnectToServicesCallable(final WizardUI wizardUI,
                              final ExceptionHandler exceptionHandler,
                              final String warningResourceKey,
                              final ExecutorService executor,
                              final LoginService loginService,
                              final ActivationService activationService,
                              final DownloadService downloadService,
                              final UsageDataCollector usageDataCollector,
                              final String clientString)
    {
        super(wizardUI, exceptionHandler, warningResourceKey, clientString);

        this.loginService = loginService;
        this.activationService = activationService;
        this.downloadService = downloadService;
        this.executor = executor;
        this.usageDataCollector = usageDataCollector;
    }

    /**
     * Alternative form that passes locale and release to the base class instead of a client
     * string.
     */
    ConnectToServicesCallable(final WizardUI wizardUI,
                              final ExceptionHandler exceptionHandler,
                              final String warningResourceKey,
                              final ExecutorService executor,
                              final LoginService loginService,
                              final ActivationService activationService,
                              final DownloadService downloadService,
                              final String locale,
                              final String release,
                              final UsageDataCollector usageDataCollector)
    {
        super(wizardUI, exceptionHandler, warningResourceKey, locale,release);

        this.loginService = loginService;
        this.activationService = activationService;
        this.downloadService = downloadService;
        this.executor = executor;
        this.usageDataCollector = usageDataCollector;
    }

    @Override
    protected int getResult(final String result)
    {
        return 0;
    }

    @Override
    protected Object[] getMessages(final String result)
    {
        return EMPTY_OBJECT_ARRAY;
    }

    @Override
    protected String doCall(final String locale, final String clientString, final String release) throws IOException
    {
        // All three pings are submitted before any result is awaited, so they can run at the same
        // time, as far as the executor's threads allow.
        final Future<String> loginFuture = executor.submit(new Callable<String>()
        {
            public String call() throws Exception
            {
                return loginService.ping();
            }
        });

        final Future<String> activationFuture = executor.submit(new Callable<String>()
        {
            public String call() throws Exception
            {
                return activationService.ping(clientString);
            }
        });

        final Future<String> downloadFuture =  executor.submit(new Callable<String>()
        {
            public String call() throws Exception
            {
                return downloadService.ping(clientString);
            }
        });

        // Runs on the calling thread while the submitted pings are in progress. Any exception it
        // throws escapes doCall before any future is awaited.
        usageDataCollector.ping();

        try
        {
            // The login result is awaited before the activation result, but both pings are already
            // running. If the wait for the login result is interrupted, the wait for activation is
            // skipped.
            loginFuture.get();
            activationFuture.get();
        }
        catch (InterruptedException ignored) {}
        catch (Throwable t)
        {
            // Catches the ExecutionException thrown by Future.get when a ping fails.
            // RemoteException is an IOException, so it fits the declared throws clause.
            throw new RemoteException("Binding Error", t);
        }

        // A failing download service ping is not treated as an error
        try
        {
            // Still blocks until the download ping finishes, even though its outcome is discarded.
            downloadFuture.get();
        } catch (InterruptedException ignored) {}
        catch (Throwable ignored) {}


        // The returned value is never inspected: getResult ignores it and returns 0.
        return "";
    }

    @Override
    protected boolean shouldDisplayError(final Object message)
    {
        return false;
    }

    @Override
    protected Object[] getErrorArguments(final Object message)
    {
        return EMPTY_OBJECT_ARRAY;
    }

    @Override
    protected void apply(final String result)
    {}
}
