/*
 * Web-service callable that asks the activation service to generate an entitlement and stores the
 * reply's entitlement in a shared model. The overrides split the work: doCall sends the request,
 * getResult and getMessages read the reply, and shouldDisplayError and getErrorArguments decide
 * which messages are shown and with what text. apply writes the entitlement back.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.internal.activationws.client.ActivationService;
import com.mathworks.internal.activationws.client.ArrayOfMWMessage;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.internal.activationws.client.MWAGenerateEntitlementResponse;
import com.mathworks.internal.activationws.client.MWMessage;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.io.IOException;
import java.util.Collection;

public class GenerateEntitlementCallable extends AbstractWebServiceCallable<MWAGenerateEntitlementResponse, MWMessage> {

    private static final MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];
    /**
     * The token is held as a model and read only inside doCall, so the value current when the call
     * runs is the one sent.
     */
    private Model<String> token;
    private ActivationService activationService;
    private Collection<String> basecodes;
    private Model<MWAEntitlement> entitlement;

    private final String matlabEntitlementId;

    public GenerateEntitlementCallable(WizardUI ui, ExceptionHandler handler,
                                       String productName, Model<String> token,
                                       ActivationService activationService,
                                       Collection<String> basecodes,
                                       Model<MWAEntitlement> entitlement,
                                       String productVersion, final String entitlementId) {
        super(ui, handler, productName, productVersion);
        this.token = token;
        this.activationService = activationService;
        this.basecodes = basecodes;
        this.entitlement = entitlement;
        this.matlabEntitlementId = entitlementId;
    }

    @Override
    protected int getResult(final MWAGenerateEntitlementResponse response) {
        return response.getResult();
    }

    @Override
    protected MWMessage[] getMessages(MWAGenerateEntitlementResponse response) {
        // A missing wrapper and a wrapper with a null array both yield the shared empty array, so
        // callers never receive null.
        final ArrayOfMWMessage messages = response.getMessages();
        if (messages != null) {
            final MWMessage[] message = messages.getMessage();
            if (message == null) {
                return EMPTY_MESSAGE_ARRAY;
            }
            return message;
        }

        return EMPTY_MESSAGE_ARRAY;
    }

    @Override
    protected MWAGenerateEntitlementResponse doCall(String productName, String productVersion, String locale) throws IOException, InterruptedException {
        // basecodes is copied into a String array sized to the collection, so an empty collection
        // sends an empty array.
        return activationService.generateEntitlement(token.get(), matlabEntitlementId, locale, basecodes.toArray(new String[basecodes.size()]),
                productName, productVersion);
    }

    @Override
    protected boolean shouldDisplayError(final MWMessage message) {
        // Only severities below 2, for example 0 or 1, are shown; 2 and higher are passed over.
        return message.getSeverity() < 2;
    }

    @Override
    protected Object[] getErrorArguments(final MWMessage message) {
        // Supplies the message code, then its description, as the two error-text arguments.
        return new Object[]{message.getCode(), message.getDescription()};
    }

    @Override
    protected void apply(MWAGenerateEntitlementResponse response) {
        // The response's entitlement is stored as is, with no null check, so a reply without one
        // passes null to the model.
        entitlement.set(response.getEntitlement());
    }

}
