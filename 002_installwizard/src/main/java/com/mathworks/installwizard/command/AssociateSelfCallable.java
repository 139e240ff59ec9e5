/*
 * Asks the activation service to associate the token holder with an activation key and reports
 * every message the response returns; on success nothing further is applied.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.activationws.client.ActivationService;
import com.mathworks.internal.activationws.client.ArrayOfMWMessage;
import com.mathworks.internal.activationws.client.MWAAssociateResponse;
import com.mathworks.internal.activationws.client.MWMessage;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.rmi.RemoteException;

final class AssociateSelfCallable extends AbstractWebServiceCallable<MWAAssociateResponse, MWMessage> {

    private static final MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];
    /**
     * Shared empty message holder for the failure response built in doCall.
     */
    private static final ArrayOfMWMessage NO_MESSAGES = new ArrayOfMWMessage();
    private final Model<String> token;
    private final Model<String> activationKey;
    private final ActivationService activationService;
    private AppLogger logger;

    AssociateSelfCallable(WizardUI wizardUI, ExceptionHandler exceptionHandler, String clientString, ActivationService activationService, Model<String> token, Model<String> activationKey, AppLogger logger, String arch) {
        super(wizardUI, exceptionHandler, clientString, arch);
        this.token = token;
        this.activationKey = activationKey;
        this.activationService = activationService;
        this.logger = logger;
    }

    @Override
    protected int getResult(MWAAssociateResponse response) {
        return response.getResult();
    }

    @Override
    protected MWMessage[] getMessages(MWAAssociateResponse response) {
        // A missing holder and a missing array both become an empty array, so processResponse can
        // loop without null checks.
        final ArrayOfMWMessage messages = response.getMessages();
        if (messages != null) {
            final MWMessage[] message = messages.getMessage();
            return message == null ? EMPTY_MESSAGE_ARRAY : message;
        } else {
            return EMPTY_MESSAGE_ARRAY;
        }
    }

    @Override
    protected MWAAssociateResponse doCall(String localeString, String clientString, String releaseString) {
        try {
            return activationService.associateSelf(token.get(), activationKey.get(), localeString, "", clientString);
        } catch (RemoteException e) {
            logger.logMsg(e.getMessage());
            final MWAAssociateResponse response = new MWAAssociateResponse();
            response.setResult(-1);
            response.setMessages(NO_MESSAGES);
            return response;
        }
    }

    @Override
    protected boolean shouldDisplayError(MWMessage message) {
        // Every message the service returns is displayed.
        return true;
    }

    @Override
    protected Object[] getErrorArguments(MWMessage message) {
        return new Object[] {message.getCode(), message.getDescription()};
    }

    /**
     * Nothing to store; a true answer from call is the only sign of success.
     */
    @Override
    protected void apply(MWAAssociateResponse response) {
    }
}
