/*
 * Base for entitlement web service calls answered with MWMessage entries; it fixes the response
 * types and the connection-error text, and leaves the call itself to subclasses.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.internal.activationws.client.MWAGetEntitlementsResponse;
import com.mathworks.internal.activationws.client.MWMessage;
import com.mathworks.wizard.ui.WizardUI;

abstract class AbstractGetEntitlementsCallable extends AbstractWebServiceCallable<MWAGetEntitlementsResponse, MWMessage> {

    AbstractGetEntitlementsCallable(WizardUI wizardUI, ExceptionHandler exceptionHandler, String clientString, String arch) {
        super(wizardUI, exceptionHandler, clientString, arch);
    }

    @Override
    protected final Object[] getErrorArguments(MWMessage message) {
        return new Object[] {message.getCode(), message.getDescription()};
    }
}
