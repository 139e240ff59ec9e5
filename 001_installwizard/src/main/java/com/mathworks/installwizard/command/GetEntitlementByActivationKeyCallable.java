/*
 * Asks the activation service for the entitlement tied to an activation key and a set of
 * controlling products. doCall receives platform, release and locale and sends them with the token
 * and the scrubbed key. apply stores a single returned entitlement in the entitlement model, and
 * getResult returns the response's result code unchanged.
 */
package com.mathworks.installwizard.command;

import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.internal.mwaws.client.v5.ArrayOfString;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.internal.mwaws.client.v5.MWAGetEntitlementsResponse;
import com.mathworks.mlwebservices.ActivationKeyScrubber;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.rmi.RemoteException;

final class GetEntitlementByActivationKeyCallable extends AbstractGetEntitlementsCallable {

    private final Model<String> token;
    private final ArrayOfString controllingProducts;
    private final Model<String> activationKey;
    private final Model<MWAEntitlement> entitlement;
    private final ActivationService activationService;
    private ActivationKeyScrubber activationKeyScrubber;

    GetEntitlementByActivationKeyCallable(final WizardUI ui,
                                          final ExceptionHandler exHandler,
                                          final String action,
                                          final ActivationService activationService,
                                          final Model<String> token,
                                          final ArrayOfString controllingProducts,
                                          final Model<String> activationKey,
                                          final Model<MWAEntitlement> entitlement, final ActivationKeyScrubber activationKeyScrubber) {
        super(ui, exHandler, action);
        this.token = token;
        this.activationKey = activationKey;
        this.entitlement = entitlement;
        this.activationService = activationService;
        this.controllingProducts = controllingProducts;
        this.activationKeyScrubber = activationKeyScrubber;
    }

    @Override
    protected MWAGetEntitlementsResponse doCall(final String platform,
                                                final String release,
                                                final String localeString) throws RemoteException {
        // The key is read from its model on each call rather than at construction. It goes through
        // the scrubber, so the characters the scrubber removes never reach the service.
        String scrubbedKey = activationKeyScrubber.removeUnnecessaryCharacters(activationKey.get());
        return activationService.getEntitlementByControllingProductAndActivationKey(token.get(),
                                                                                    controllingProducts,
                                                                                    scrubbedKey,
                                                                                    localeString,
                                                                                    platform,
                                                                                    release);
    }

    @Override
    protected void apply(final MWAGetEntitlementsResponse action) {
        final MWAEntitlement[] allEntitlements = action.getEntitlements().getEntitlement();
        // Only a response with exactly one entitlement is applied. Zero or several entitlements, a
        // null array, or a null sole element all leave the entitlement model untouched, keeping
        // whatever value it already had.
        if (allEntitlements != null && allEntitlements.length == 1) {
            final MWAEntitlement entitlementValue = allEntitlements[0];
            if (entitlementValue != null) {
                entitlement.set(entitlementValue);
            }
        }
    }

    @Override
    protected int getResult(final MWAGetEntitlementsResponse action) {
        // The service's result code is returned as is, without the message-code check
        // GetEntitlementsCallable performs.
        return action.getResult();
    }
}
