/*
 * Fetches one entitlement by a fixed id through the activation service and stores it in the
 * entitlement model. The token model is read when the call runs. Replies are read through
 * getResult and getMessages. Messages below severity 2 are marked for display, with their code and
 * description as error arguments, and apply writes only a non-null entitlement.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.internal.activationws.client.ActivationService;
import com.mathworks.internal.activationws.client.ArrayOfMWMessage;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.internal.activationws.client.MWAGetEntitlementResponse;
import com.mathworks.internal.activationws.client.MWMessage;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.io.IOException;

public class GetEntitlementByIdCallable extends AbstractWebServiceCallable<MWAGetEntitlementResponse, MWMessage> {
    private static final MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];
    private final Model<String> tokenModel;
    private final ActivationService activationService;
    private final Model<MWAEntitlement> entitlementModel;
    /**
     * The id given at construction, sent unchanged on every call.
     */
    private final String entitlementId;

    public GetEntitlementByIdCallable(WizardUI ui, ExceptionHandler handler, String productName,
        Model<String> tokenModel, ActivationService activationService,
        Model<MWAEntitlement> entitlementModel, String productVersion, final String entitlementId)
    {
        super(ui, handler, productName, productVersion);
        this.tokenModel = tokenModel;
        this.activationService = activationService;
        this.entitlementModel = entitlementModel;
        this.entitlementId = entitlementId;
    }

    @Override
    protected int getResult(final MWAGetEntitlementResponse response) {
        return response.getResult();
    }

    @Override
    protected MWMessage[] getMessages(final MWAGetEntitlementResponse response) {
        final ArrayOfMWMessage messages = response.getMessages();
        // Defaults to the empty array and is replaced only when both the wrapper and its array are
        // present.
        MWMessage[] toReturn = EMPTY_MESSAGE_ARRAY;
        if (messages != null) {
            final MWMessage[] message = messages.getMessage();
            if (message != null) {
                toReturn = message;
            }
        }
        return toReturn;
    }

    @Override
    protected MWAGetEntitlementResponse doCall(final String productName,
        final String productVersion, final String locale) throws IOException
    {
        // tokenModel is read here, at call time, not at construction.
        return activationService.getEntitlementById(tokenModel.get(), entitlementId,
            locale, productName, productVersion);
    }

    @Override
    protected final boolean shouldDisplayError(final MWMessage message) {
        return message.getSeverity() < 2;
    }

    @Override
    protected void apply(final MWAGetEntitlementResponse response) {
        final MWAEntitlement singleEntitlement = response.getEntitlement();
        // A reply with no entitlement leaves the model's previous value in place instead of
        // overwriting it with null.
        if (singleEntitlement != null) {
            entitlementModel.set(singleEntitlement);
        }
    }

    @Override
    protected final Object[] getErrorArguments(final MWMessage message) {
        // The code comes first, then the description.
        return new Object[]{message.getCode(), message.getDescription()};
    }
}
