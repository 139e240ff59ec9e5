/*
 * Creates a user account through the activation service and records whether it is verified. doCall
 * reads the email, password, names and activation key from their models at call time and sends
 * them with the locale and client string. The response supplies a result code and a message list;
 * messages with a severity below 2 are marked for display with their code and description. apply
 * stores the response's verified flag in the verified model.
 */
package com.mathworks.installwizard.command;

import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.internal.mwaws.client.v5.ArrayOfMWMessage;
import com.mathworks.internal.mwaws.client.v5.MWACreateProfileResponse;
import com.mathworks.internal.mwaws.client.v5.MWMessage;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.io.IOException;

/**
 * The type arguments bind the generic hooks to the profile-creation response and its MWMessage
 * entries.
 */
final class CreateAccountCallable extends AbstractWebServiceCallable<MWACreateProfileResponse, MWMessage>
{
    private static final MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];

    private final Model<String> eMail;
    private final Model<String> password;
    private final Model<String> fName;
    private final Model<String> lName;
    private final Model<String> actKey;
    private final ActivationService actService;
    private final Model<Boolean> verified;

    CreateAccountCallable(final WizardUI wizardUI,
                          final ExceptionHandler exceptionHandler,
                          final String warningResourceKey,
                          final ActivationService actService,
                          final Model<String> eMail,
                          final Model<String> password,
                          final Model<String> fName,
                          final Model<String> lName,
                          final Model<String> actKey,
                          final Model<Boolean> verified,
                          final String clientString)
    {
        super(wizardUI, exceptionHandler, warningResourceKey, clientString);
        this.eMail = eMail;
        this.password = password;
        this.fName = fName;
        this.lName = lName;
        this.actKey = actKey;
        this.actService = actService;
        this.verified = verified;
    }

    @Override
    protected int getResult(final MWACreateProfileResponse response)
    {
        return response.getResult();
    }

    @Override
    protected MWMessage[] getMessages(final MWACreateProfileResponse response)
    {
        // Both a missing message wrapper and a wrapper with no array produce the same empty array,
        // so callers never receive null.
        final ArrayOfMWMessage messages = response.getMessages();
        if(messages != null)
        {
            final MWMessage contents[] = messages.getMessage();
            if (contents == null)
            {
                return EMPTY_MESSAGE_ARRAY;
            }
            return contents;
        }
        return EMPTY_MESSAGE_ARRAY;
    }

    @Override
    protected MWACreateProfileResponse doCall(final String locale, final String clientString, final String release) throws IOException
    {
        // The release argument is not sent; only the locale and client string accompany the model
        // values.
        return actService.createProfile(
                eMail.get(),
                password.get(),
                fName.get(),
                lName.get(),
                actKey.get(),
                locale,
                clientString);
    }

    @Override
    protected boolean shouldDisplayError(final MWMessage message)
    {
        // Severity 0 and 1 are displayed; 2 and above are not.
        return message.getSeverity() < 2;
    }

    @Override
    protected Object[] getErrorArguments(final MWMessage message)
    {
        // The code is the first positional argument and the description the second.
        return new Object[] {message.getCode(), message.getDescription()};
    }

    @Override
    protected void apply(final MWACreateProfileResponse response)
    {
        // Copies the service's verification flag into the shared model, overwriting its previous
        // value.
        verified.set(response.getIsVerified());
    }
}
