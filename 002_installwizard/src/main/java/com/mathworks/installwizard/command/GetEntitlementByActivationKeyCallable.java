/*
 * Looks up entitlements for the given controlling products and activation key through the
 * activation service. It fills the entitlement model only when exactly one entitlement comes back.
 * doCall reads the token and activation-key models at call time. getResult and getMessages read
 * the reply, handling a missing message list without null, and shouldDisplayError hides messages
 * of severity 2 or more.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.internal.activationws.client.ActivationService;
import com.mathworks.internal.activationws.client.ArrayOfMWMessage;
import com.mathworks.internal.activationws.client.ArrayOfString;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.internal.activationws.client.MWAGetEntitlementsResponse;
import com.mathworks.internal.activationws.client.MWMessage;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.io.IOException;

final class GetEntitlementByActivationKeyCallable
    extends AbstractGetEntitlementsCallable
{
    private static final MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];
    private final Model<String> token;
    /**
     * Sent unchanged with every call. Unlike token and activationKey, it is not a model and cannot
     * change after construction.
     */
    private final ArrayOfString controllingProducts;
    private final Model<String> activationKey;
    private final Model<MWAEntitlement> entitlement;
    private final ActivationService activationService;

    GetEntitlementByActivationKeyCallable(final WizardUI ui,
                                          final ExceptionHandler handler,
                                          final String productName,
                                          final ActivationService service,
                                          final Model<String> token,
                                          final ArrayOfString controllingProducts,
                                          final Model<String> activationKey,
                                          final Model<MWAEntitlement> entitlementModel,
                                          final String productVersion)
    {
        super(ui, handler, productName, productVersion);
        this.token = token;
        this.activationKey = activationKey;
        this.entitlement = entitlementModel;
        this.activationService = service;
        this.controllingProducts = controllingProducts;
    }

    @Override
    protected MWAGetEntitlementsResponse doCall(final String productName,
                                                final String productVersion,
                                                final String locale) throws IOException
    {
        // Both model values are read here, so changes made before the call runs are picked up.
        return activationService.getAllEntitlementByControllingProductAndActivationKey(
                token.get(), controllingProducts, activationKey.get(), locale, productName, productVersion);
    }

    @Override
    protected void apply(final MWAGetEntitlementsResponse response) {
        // The response must carry an entitlements wrapper; only the array inside it is checked for
        // null below.
        final MWAEntitlement[] entitlements =
                response.getEntitlements().getEntitlement();

        // Only apply the entitlement if exactly one was received.
        if (entitlements != null &&
            entitlements.length == 1 &&
            entitlements[0] != null)
        {
            // With zero results, two or more results, or a null single element, the model keeps
            // its previous value. For example, a two-element reply leaves it untouched.
            entitlement.set(entitlements[0]);
        }
    }

    @Override
    protected int getResult(final MWAGetEntitlementsResponse response) {
        return response.getResult();
    }

    @Override
    protected final MWMessage[] getMessages(final MWAGetEntitlementsResponse response) {
        // A null wrapper and a null array both map to the shared empty array.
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
    protected final boolean shouldDisplayError(final MWMessage message) {
        // Severity 0 or 1 is shown; severity 2 and above is not.
        return message.getSeverity() < 2;
    }
}
