/*
 * Performs the first login call against the authentication service and records the outcome in
 * wizard models. callService sends the default locale, client string, user name, password and the
 * release text from WizardResourceKeys. apply stores whether code verification is required and
 * then fills the token model: a full token when no verification is needed, or a pending token plus
 * its message in twoSVMessage when it is. That pending token in the token model is what a later
 * verification call sends along with the code.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.mlwebservices.webserviceproxy.AuthenticationWSClientProxy;
import com.mathworks.webservices.authenticationws.client.rest.response.LoginResponse;
import com.mathworks.webservices.authenticationws.client.rest.response.MfaPendingToken;
import com.mathworks.webservices.authenticationws.client.rest.response.Token;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.WizardUI;

import java.util.Locale;

class LoginCallable extends AbstractNewWebserviceCallable<LoginResponse> {

    /**
     * Loaded once when the class initialises; it goes both to the base class and into the login
     * request.
     */
    private static final String RELEASE_STRING = WizardResourceKeys.RELEASE.getString();
    
    private final AuthenticationWSClientProxy authenticationWSClientProxy;
    private final Model<Boolean> requiresCodeVerificationModel;
    private Model<String> twoSVMessage;
    
    private String clientString;
    private final Model<String> user;
    private final Model<String> password;
    private final Model<String> token;
    
    LoginCallable(final WizardUI ui,
                            final ExceptionHandler exceptionHandler,
                            final String clientString,
                            final AuthenticationWSClientProxy authenticationWSClientProxy,
                            final Model<String> user,
                            final Model<String> password,
                            final Model<String> token,
                            final String releaseString,
                            final Model<Boolean> requiresCodeVerificationModel,
                            final Model<String> twoSVMessage) {
        // RELEASE_STRING and the releaseString argument both go to the base class; the login
        // request itself uses only RELEASE_STRING.
        super(authenticationWSClientProxy, exceptionHandler, RELEASE_STRING, releaseString, ui);
        
        this.clientString = clientString;
        this.user = user;
        this.password = password;
        this.token = token;
        this.authenticationWSClientProxy = authenticationWSClientProxy;
        this.requiresCodeVerificationModel = requiresCodeVerificationModel;
        this.twoSVMessage = twoSVMessage;
    }
    
    @Override
    protected void apply(LoginResponse response) {
        // The flag is written to requiresCodeVerificationModel before either branch runs, and a
        // true value selects the pending-token branch below.
        boolean isSubjectNotActivated = response.requiresCodeVerification();
        
        requiresCodeVerificationModel.set(isSubjectNotActivated);
        
        // When MFA is not enabled.
        if(!isSubjectNotActivated) {
            final Token t = response.getToken();
            token.set(t.getTokenString());
        } else {
            // When MFA is enabled.
            MfaPendingToken mfaPendingToken = response.getMfaPendingToken();
            token.set(mfaPendingToken.getTokenString());
            twoSVMessage.set(mfaPendingToken.getMessage());
        }
    }

    @Override
    protected LoginResponse callService() {
        // Locale.getDefault().toString() gives a form such as en_US; the user name and password
        // are read from their models at call time.
        return authenticationWSClientProxy.login(Locale.getDefault().toString(), clientString, user.get(), password.get(), RELEASE_STRING);
    }
}
