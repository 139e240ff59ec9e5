/*
 * Retrieves every entitlement for the given controlling products and stores them as an array in
 * the entitlements model. A reply containing message code 676 is handled specially. getMessages
 * records that message's formatted text in hasExcessEntitlements, getResult reports 0 whatever the
 * service returned, and shouldDisplayError suppresses the message. Because getResult calls
 * getMessages, reading the result alone already updates hasExcessEntitlements.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.internal.activationws.client.ActivationService;
import com.mathworks.internal.activationws.client.ArrayOfMWMessage;
import com.mathworks.internal.activationws.client.ArrayOfString;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.internal.activationws.client.MWAGetEntitlementsResponse;
import com.mathworks.internal.activationws.client.MWMessage;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.io.IOException;

class GetEntitlementsCallable extends AbstractGetEntitlementsCallable {

    private static final MWAEntitlement[] EMPTY_MWAENTITLEMENT_ARRAY = new MWAEntitlement[0];
    private static final MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];
    private final Model<String> token;
    private final Model<MWAEntitlement[]> entitlements;
    private final ActivationService activationService;
    private final ArrayOfString controllingProducts;
    /**
     * Holds the formatted error text of the latest 676 message; it is left untouched when no such
     * message arrives.
     */
    private final Model<String> hasExcessEntitlements;

    GetEntitlementsCallable(final WizardUI ui,
                            final ExceptionHandler handler,
                            final String productName,
                            final Model<String> token,
                            final ActivationService activationService,
                            final ArrayOfString controllingProducts,
                            final Model<MWAEntitlement[]> entitlements,
                            final Model<String> hasExcessEntitlements,
                            final String productVersion)
    {
        super(ui, handler, productName, productVersion);
        this.token = token;
        this.entitlements = entitlements;
        this.activationService = activationService;
        this.controllingProducts = controllingProducts;
        this.hasExcessEntitlements = hasExcessEntitlements;
    }

    @Override
    protected MWAGetEntitlementsResponse doCall(final String productName,
                                                final String productVersion,
                                                final String locale) throws IOException
    {
        // The token model is read at call time, so the current value is sent.
        return activationService.getAllEntitlementsByControllingProduct(
                token.get(), controllingProducts, locale, productName, productVersion);
    }

    @Override
    protected void apply(final MWAGetEntitlementsResponse response) {
        // As with the activation-key lookup, the entitlements wrapper must be present; only its
        // array is null-checked.
        final MWAEntitlement[] e = response.getEntitlements().getEntitlement();
        // A null array is stored as the shared empty array, so this path never puts null into the
        // model; an empty reply yields length 0.
        if (e == null)
            entitlements.set(EMPTY_MWAENTITLEMENT_ARRAY);
        else
            entitlements.set(e);
    }

    @Override
    protected int getResult(final MWAGetEntitlementsResponse response) {
        // getMessages is called for its return value, but it also writes hasExcessEntitlements as
        // a side effect.
        final MWMessage[] messages = getMessages(response);

        // If excess entitlements, then send back a 0/success
        // (we need to process the excess entitlements!)
        for (final MWMessage m : messages) {
            // A single 676 message overrides the service result. For example, a reply with result
            // 3 and messages [676] gives 0.
            if (m.getCode() == 676)
                return 0;
        }
        return response.getResult();
    }

    @Override
    protected final MWMessage[] getMessages(final MWAGetEntitlementsResponse response) {
        final ArrayOfMWMessage messages = response.getMessages();
        if (messages != null) {
            final MWMessage[] message = messages.getMessage();
            if (message == null) {
                return EMPTY_MESSAGE_ARRAY;
            }

            // Find excess entitlement errors and save in model
            for (final MWMessage m : message) {
                // Each 676 message overwrites the model, so when there are several, the last one's
                // text wins.
                if (m.getCode() == 676)
                    hasExcessEntitlements.set(ResourceKeys.ERROR.getString(getErrorArguments(m)));
            }

            return message;
        }

        return EMPTY_MESSAGE_ARRAY;
    }

    @Override
    protected final boolean shouldDisplayError(final MWMessage message) {
        // A 676 message is never shown as an error, even at severity 0 or 1; other messages follow
        // the below-2 rule.
        return (message.getSeverity() < 2 && message.getCode() != 676);
    }

}
