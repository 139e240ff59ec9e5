/*
 * Creates a profile by sending the e-mail, password, first and last name and activation key, read
 * from their models, together with the host name and host certificate, to the activation service.
 * The response gives the base class a numeric result and a message list. Messages below severity 2
 * are marked for display, with their code and description as arguments, and apply copies the
 * response's verified flag into the verified model.
 */
package com.mathworks.installwizard.command;

import com.mathworks.internal.mwaws.client.v5.ActivationService;
import com.mathworks.internal.mwaws.client.v5.ArrayOfMWMessage;
import com.mathworks.internal.mwaws.client.v5.MWACreateProfileResponse;
import com.mathworks.internal.mwaws.client.v5.MWMessage;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.rmi.RemoteException;

/**
 * Creates a user profile through the activation service.
 */
final class CreateAccountCallable extends AbstractWebServiceCallable<MWACreateProfileResponse, MWMessage> {

    /**
     * Shared empty array that stands in when the response carries no messages.
     */
    private static final MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];
    private final Model<String> eMail;
    private final Model<String> password;
    private final Model<String> fName;
    private final Model<String> lName;
    private final Model<String> actKey;
    private final ActivationService actService;
    private final Model<Boolean> verified;

    CreateAccountCallable(WizardUI ui, ExceptionHandler errorHandler, String network, ActivationService actService,
            Model<String> eMail, Model<String> pswd, Model<String> fnm, Model<String> lnm, Model<String> actKey,
            Model<Boolean> verified) {
        super(ui, errorHandler, network);
        this.eMail = eMail;
        this.password = pswd;
        this.fName = fnm;
        this.lName = lnm;
        this.actKey = actKey;
        this.actService = actService;
        this.verified = verified;
    }

    @Override
    protected int getResult(MWACreateProfileResponse result) {
        return result.getResult();
    }

    @Override
    protected MWMessage[] getMessages(MWACreateProfileResponse result) {
        // Both the wrapper and its inner array can be null; either case yields the empty array, so
        // this method never returns null.
        ArrayOfMWMessage messages = result.getMessages();
        if (messages != null) {
            MWMessage[] nextValue = messages.getMessage();
            if (nextValue == null) {
                return EMPTY_MESSAGE_ARRAY;
            } else {
                return nextValue;
            }
        } else {
            return EMPTY_MESSAGE_ARRAY;
        }
    }

    @Override
    protected MWACreateProfileResponse doCall(final String hostName, final String hostCert, final String gwrtVersion)
        throws RemoteException {

        // Model values are read at call time, so the request carries whatever the models hold when
        // the call runs.
        return actService.createProfile(eMail.get(), password.get(), fName.get(), lName.get(), actKey.get(), hostName, hostCert);
    }

    @Override
    protected boolean shouldDisplayError(MWMessage event) {
        // Severities 0 and 1 are displayed; 2 and higher are not.
        return event.getSeverity() < 2;
    }

    @Override
    protected Object[] getErrorArguments(MWMessage event) {
        return new Object[] { event.getCode(), event.getDescription() };
    }

    @Override
    protected void apply(MWACreateProfileResponse result) {
        // Only the verified flag is kept from the response; nothing else is stored here.
        verified.set(result.getIsVerified());
    }
}
