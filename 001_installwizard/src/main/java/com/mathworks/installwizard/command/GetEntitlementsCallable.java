/*
 * Requests all entitlements for the token and controlling products from the activation service and
 * stores them in a model. When none come back, it stores an empty array rather than null. Its
 * result is the response's own code, unless any message carries code 676, which forces 0.
 */
package com.mathworks.installwizard.command;

import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.internal.mwaws.client.v5.ArrayOfString;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.internal.mwaws.client.v5.MWAGetEntitlementsResponse;
import com.mathworks.internal.mwaws.client.v5.MWMessage;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.rmi.RemoteException;

class GetEntitlementsCallable extends AbstractGetEntitlementsCallable {

    /**
     * A single shared empty array, so apply never stores null. A zero-length array has no elements
     * to change, so sharing it is harmless.
     */
    private static final MWAEntitlement[] EMPTY_MWAENTITLEMENT_ARRAY = new MWAEntitlement[0];

    private final Model<String> token;
    private final Model<MWAEntitlement[]> entitlements;
    private final ActivationService activationService;
    private final ArrayOfString controllingProducts;

    GetEntitlementsCallable(final WizardUI ui,
                            final ExceptionHandler exHandler,
                            final String action,
                            final Model<String> token,
                            final ActivationService activationService,
                            final ArrayOfString controllingProducts,
                            final Model<MWAEntitlement[]> entitlements) {
        super(ui, exHandler, action);
        this.token = token;
        this.entitlements = entitlements;
        this.activationService = activationService;
        this.controllingProducts = controllingProducts;
    }

    @Override
    protected MWAGetEntitlementsResponse doCall(final String platform, final String release, final String localeString) throws RemoteException {
        return activationService.getEntitlementsByControllingProduct(token.get(), controllingProducts, localeString, platform, release);
    }

    @Override
    protected void apply(final MWAGetEntitlementsResponse action) {
        final MWAEntitlement[] allEntitlements = action.getEntitlements().getEntitlement();
        // A null list from the service becomes the shared empty array, so readers of the model can
        // iterate without checking for null.
        if (allEntitlements == null) {
            entitlements.set(EMPTY_MWAENTITLEMENT_ARRAY);
        } else {
            entitlements.set(allEntitlements);
        }
    }

    @Override
    protected int getResult(final MWAGetEntitlementsResponse action) {
        // Any message with code 676 turns the result into 0, whatever result the response itself
        // carries. Otherwise the response's result is used.
        for(MWMessage message : getMessages(action)) {
            if(message.getCode() == 676) {
                return 0;
            }
        }
        return action.getResult();
    }
}
