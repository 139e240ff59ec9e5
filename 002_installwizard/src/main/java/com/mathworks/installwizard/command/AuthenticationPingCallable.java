/*
 * Checks that the authentication service is reachable by sending a ping that carries the client
 * string; the response is discarded, so success only means the call returned without an exception.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.mlwebservices.webserviceproxy.AuthenticationWSClientProxy;
import com.mathworks.webservices.authenticationws.client.rest.request.PingRequest;
import com.mathworks.webservices.authenticationws.client.rest.response.PingResponse;
import com.mathworks.wizard.ui.WizardUI;

public class AuthenticationPingCallable extends AbstractNewWebserviceCallable<PingResponse>{

    private String clientString;
    private AuthenticationWSClientProxy authenticationWSClient;

    /**
     * The two constructors take their parameters in different orders: this one takes a custom
     * error title and message, and the next builds the connection message from release and arch;
     * swapped String arguments would compile unnoticed.
     */
    public AuthenticationPingCallable(AuthenticationWSClientProxy authenticationWSClient, WizardUI wizardUI, String title, ExceptionHandler exceptionHandler, String message, String clientString) {
        super(authenticationWSClient, exceptionHandler, wizardUI, title, message);
        this.authenticationWSClient = authenticationWSClient;
        this.clientString = clientString;
    }
    public AuthenticationPingCallable(AuthenticationWSClientProxy authenticationWSClient, String clientString, WizardUI wizardUI, ExceptionHandler exceptionHandler, String releaseString, String arch) {
        super(authenticationWSClient, exceptionHandler, releaseString, arch, wizardUI);
        this.authenticationWSClient = authenticationWSClient;
        this.clientString = clientString;
    }

    @Override
    protected void apply(PingResponse response) {

    }

    @Override
    protected PingResponse callService() {
        final PingRequest request  = new PingRequest();
        request.setClientString(clientString);
        return authenticationWSClient.ping(request);
    }
}
