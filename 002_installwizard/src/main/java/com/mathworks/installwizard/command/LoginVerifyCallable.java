/*
 * Completes a login that needs code verification by sending the token held in the token model,
 * together with the entered code, to loginVerify. On a response, apply overwrites the token model
 * with the returned token and clears requiresCodeVerificationModel. When these models are shared
 * with LoginCallable, the wizard moves from the pending token to the returned one.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.mlwebservices.webserviceproxy.AuthenticationWSClientProxy;
import com.mathworks.webservices.authenticationws.client.rest.response.Token;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.WizardUI;

import java.util.Locale;

class LoginVerifyCallable extends AbstractNewWebserviceCallable<Token> {

    private static final String RELEASE_STRING = WizardResourceKeys.RELEASE.getString();
    
    private final AuthenticationWSClientProxy authenticationWSClientProxy;
    private final Model<Boolean> requiresCodeVerificationModel;
    
    private final String clientString;
    private final Model<String> code;
    private final Model<String> token;
    
    LoginVerifyCallable(final WizardUI ui,
                            final ExceptionHandler exceptionHandler,
                            final String clientString,
                            final AuthenticationWSClientProxy authenticationWSClientProxy,
                            final Model<String> token,
                            final Model<String> code,
                            final Model<Boolean> requiresCodeVerificationModel,
                            final String releaseString) {
        // releaseString reaches only the base class; the verify request carries no release value.
        super(authenticationWSClientProxy, exceptionHandler, RELEASE_STRING, releaseString, ui);
        
        this.clientString = clientString;
        this.token = token;
        this.code = code;
        this.authenticationWSClientProxy = authenticationWSClientProxy;
        this.requiresCodeVerificationModel = requiresCodeVerificationModel;
    }
    
    @Override
    protected void apply(Token response) {
        // Replaces the pending token with the returned one; the verification flag is cleared only
        // on this response path.
        token.set(response.getTokenString());
        requiresCodeVerificationModel.set(false);
    }

    @Override
    protected Token callService() {
        // Both the token and the code are read from their models when the call is made, so the
        // token model must already hold the pending value.
        return authenticationWSClientProxy.loginVerify(Locale.getDefault().toString(), clientString, token.get(), code.get());
    }
}
