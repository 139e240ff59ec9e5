/*
 * Supplies the hooks its base class needs for one activation-service request for the default
 * product list of the entitlement id given at construction. These cover making the request,
 * reading the result code and the message list, choosing which messages count as errors and what
 * arguments they format with, and storing the product names. apply() keeps the MinimalProducts
 * object already held by minimalProductsModel and only replaces its product list.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.internal.activationws.client.ActivationService;
import com.mathworks.internal.activationws.client.ArrayOfMWMessage;
import com.mathworks.internal.activationws.client.ArrayOfString;
import com.mathworks.internal.activationws.client.MWAGetDefaultProductListResponse;
import com.mathworks.internal.activationws.client.MWMessage;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetMinimalProductListCallable extends AbstractWebServiceCallable<MWAGetDefaultProductListResponse, MWMessage>
{
    /**
     * Shared zero-length array, so getMessages() never returns null and callers can iterate
     * without checks.
     */
    private static final MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];
    /**
     * Set only in the constructor; the model is read when doCall() runs, so it uses whatever token
     * the model holds at that time.
     */
    private Model<String> token;
    private ActivationService activationService;
    private final String matlabEntitlementId;
    private final Model<MinimalProducts> minimalProductsModel;

    public GetMinimalProductListCallable(WizardUI wizardUI, ExceptionHandler exceptionHandler, String clientString, Model<String> token, ActivationService activationService, Model<MinimalProducts> minimalProductsModel, String matlabEntitlementId, String arch)
    {
        super(wizardUI, exceptionHandler, clientString, arch);
        this.token = token;
        this.activationService = activationService;
        this.minimalProductsModel = minimalProductsModel;
        this.matlabEntitlementId = matlabEntitlementId;
    }

    @Override
    protected int getResult(final MWAGetDefaultProductListResponse response)
    {
        return (response.getResult());
    }

    @Override
    protected MWMessage[] getMessages(final MWAGetDefaultProductListResponse response)
    {
        final ArrayOfMWMessage arrayOfMessages = response.getMessages();
        if (arrayOfMessages != null)
        {
            final MWMessage[] messages = arrayOfMessages.getMessage();
            if (messages == null)
            {
                // Covers an ArrayOfMWMessage with no inner array; a missing wrapper is handled by
                // the return below.
                return (EMPTY_MESSAGE_ARRAY);
            }
            return (messages);
        }
        return (EMPTY_MESSAGE_ARRAY);
    }

    @Override
    protected MWAGetDefaultProductListResponse doCall(String clientName, String clientVersion, String clientLocale) throws IOException, InterruptedException
    {
        // Arguments go in the order the service expects: token, entitlement id, locale, client
        // name, client version.
        return (this.activationService.getDefaultProductList(this.token.get(), this.matlabEntitlementId, clientLocale, clientName, clientVersion));
    }

    @Override
    protected boolean shouldDisplayError(final MWMessage message)
    {
        // Severities 0 and 1 are shown as errors; 2 and above are not.
        return message.getSeverity() < 2;
    }

    @Override
    protected Object[] getErrorArguments(final MWMessage message)
    {
        // Code first, then description, so a message format places them in that order.
        return (new Object[] { message.getCode(), message.getDescription() });
    }

    @Override
    protected void apply(final MWAGetDefaultProductListResponse response)
    {
        final List<String> minimalProductList = new ArrayList<>();
        final ArrayOfString productListResponse = response.getProductList();
        if (productListResponse != null)
        {
            final String[] minimalArray = productListResponse.getItem();
            // A null or empty item array leaves the list empty.
            if ((minimalArray != null) && (minimalArray.length > 0))
            {
                minimalProductList.addAll(Arrays.asList(minimalArray));
            }
        }
        // The list is set even when empty, clearing any earlier one; minimalProductsModel must
        // already hold a non-null MinimalProducts.
        this.minimalProductsModel.get().setMinimalProductList(minimalProductList);
    }
}
