/*
 * Shared response handling for entitlement web-service calls: it extracts the response's messages,
 * shows only those with severity below 2, and formats each one as its code and description. The
 * request itself, the result code and what to do with a good response are left to subclasses.
 */
package com.mathworks.installwizard.command;

import com.mathworks.internal.mwaws.client.v5.ArrayOfMWMessage;
import com.mathworks.internal.mwaws.client.v5.MWAGetEntitlementsResponse;
import com.mathworks.internal.mwaws.client.v5.MWMessage;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ui.WizardUI;

abstract class AbstractGetEntitlementsCallable
        extends AbstractWebServiceCallable<MWAGetEntitlementsResponse, MWMessage> {

    private static final MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];

    AbstractGetEntitlementsCallable(WizardUI wizardUI, ExceptionHandler exceptionHandler, String clientString) {
        super(wizardUI, exceptionHandler, clientString);
    }

    @Override
    protected final MWMessage[] getMessages(MWAGetEntitlementsResponse response) {
        // A null message container and a null array inside it both yield an empty array, so the
        // base class loop never sees null.
        ArrayOfMWMessage messages = response.getMessages();
        if (messages != null) {
            MWMessage[] message = messages.getMessage();
            if (message == null) {
                return EMPTY_MESSAGE_ARRAY;
            } else {
                return message;
            }
        } else {
            return EMPTY_MESSAGE_ARRAY;
        }
    }

    @Override
    protected final Object[] getErrorArguments(MWMessage message) {
        return new Object[] { message.getCode(), message.getDescription() };
    }

    @Override
    protected final boolean shouldDisplayError(MWMessage message) {
        return message.getSeverity() < 2;
    }

}
