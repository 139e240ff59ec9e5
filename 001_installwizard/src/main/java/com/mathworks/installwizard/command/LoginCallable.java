/*
 * Login request built on AbstractWebServiceCallable. doCall sends the current user and password
 * model values to LoginService, and getResult and getMessages unpack the reply for the base class.
 * shouldDisplayError and getErrorArguments decide which server messages are shown and with what
 * values. apply stores the returned token in the token model.
 */
package com.mathworks.installwizard.command;

import com.mathworks.mlwebservices.loginws.ArrayOfMWMessage;
import com.mathworks.mlwebservices.loginws.LoginReturn;
import com.mathworks.mlwebservices.loginws.LoginService;
import com.mathworks.mlwebservices.loginws.MWMessage;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.rmi.RemoteException;

class LoginCallable extends AbstractWebServiceCallable<LoginReturn, MWMessage>
{
    private final static MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];

    private final Model<String> user, password, token;
    private final LoginService loginService;

    LoginCallable(final WizardUI wizardUI,
                  final ExceptionHandler exceptionHandler,
                  final String networkProxy,
                  final LoginService loginService,
                  final Model<String> user,
                  final Model<String> password,
                  final Model<String> token)
    {
        super(wizardUI, exceptionHandler, networkProxy);
        this.user = user;
        this.password = password;
        this.token = token;
        this.loginService = loginService;
    }

    @Override
    protected int getResult(final LoginReturn result)
    {
        return result.getResult();
    }

    @Override
    protected MWMessage[] getMessages(final LoginReturn response)
    {
        final ArrayOfMWMessage wrapper = response.getMessages();
        if (wrapper != null) {
            final MWMessage[] messages = wrapper.getMessage();
            // A null wrapper or a null inner array both become the shared empty array, so callers
            // get an array they can loop over without null checks.
            return messages == null ? EMPTY_MESSAGE_ARRAY : messages;
        }

        return EMPTY_MESSAGE_ARRAY;
    }

    @Override
    protected LoginReturn doCall(final String clientName, final String clientId, final String clientVersion) throws RemoteException
    {
        // The model values are read when the call runs, so edits made after construction are the
        // ones sent.
        return loginService.getLoginToken(user.get(), password.get(), clientName, clientId);
    }

    @Override
    protected boolean shouldDisplayError(final MWMessage message)
    {
        // Only messages with severity below 2, such as 0 or 1, are displayed; severity 2 and
        // higher are not.
        return message.getSeverity() < 2;
    }

    @Override
    protected Object[] getErrorArguments(final MWMessage message)
    {
        // The code and the description fill arguments 0 and 1 of the error text, in that order.
        return new Object[] {message.getCode(), message.getDescription()};
    }

    @Override
    protected void apply(final LoginReturn result)
    {
        token.set(result.getToken());
    }
}
