/*
 * Asks the download service for updated software within the current release and architecture, and
 * records in updatesAvailable whether any was returned. The bit-version list is read from its
 * model at call time. Because getResult always returns 0 and shouldDisplayError always returns
 * false, the base class never shows an error for a response and always goes on to apply it.
 */
package com.mathworks.installwizard.command;

import com.mathworks.internal.dws.client.v3.ArrayOfMWMessage;
import com.mathworks.internal.dws.client.v3.ArrayOfSoftware;
import com.mathworks.internal.dws.client.v3.BitVer;
import com.mathworks.internal.dws.client.v3.DownloadService;
import com.mathworks.internal.dws.client.v3.GetUpdatedSoftwareWithinReleaseAndArchReturn;
import com.mathworks.internal.dws.client.v3.MWMessage;
import com.mathworks.internal.dws.client.v3.Software;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.rmi.RemoteException;

final class CheckForUpdatesCallable
        extends AbstractWebServiceCallable<GetUpdatedSoftwareWithinReleaseAndArchReturn, MWMessage> {

    private static final MWMessage[] EMPTY_MESSAGE_ARRAY = new MWMessage[0];

    private final String arch;
    private final DownloadService downloadService;
    private final Model<BitVer[]> bitVer;
    private final Model<Boolean> updatesAvailable;
    private final Model<DownloadManager> downloadManager;

    CheckForUpdatesCallable(
            WizardUI wizardUI,
            ExceptionHandler exceptionHandler,
            String clientString,
            DownloadService downloadService,
            String arch,
            Model<BitVer[]> bitVer,
            Model<Boolean> updatesAvailable,
            Model<DownloadManager> downloadManager) {
        super(wizardUI, exceptionHandler, clientString);
        this.arch = arch;
        this.downloadService = downloadService;
        this.bitVer = bitVer;
        this.updatesAvailable = updatesAvailable;
        this.downloadManager = downloadManager;
    }

    @Override
    protected int getResult(GetUpdatedSoftwareWithinReleaseAndArchReturn response) {
        return 0;
    }

    @Override
    protected MWMessage[] getMessages(GetUpdatedSoftwareWithinReleaseAndArchReturn response) {
        ArrayOfMWMessage messages = response.getMessages();
        if (messages != null) {
            MWMessage[] message = messages.getMessage();
            if (message == null) {
                return EMPTY_MESSAGE_ARRAY;
            } else {
                return message;
            }
        } else {
            return EMPTY_MESSAGE_ARRAY;
        }
    }

    /**
     * A RemoteException is caught here rather than in the base class. The download manager is told
     * it could not connect, and a new default-constructed response is returned, so call goes on to
     * apply instead of showing the connection-error dialog.
     */
    @Override
    protected GetUpdatedSoftwareWithinReleaseAndArchReturn doCall(
            String locale, String clientString, String release) throws RemoteException {
        try {
            return downloadService.getUpdatedSoftwareWithinReleaseAndArch(
                    release, bitVer.get(), arch, clientString, locale);
        } catch (RemoteException e) {
            downloadManager.get().notifyCouldNotConnect();
            return new GetUpdatedSoftwareWithinReleaseAndArchReturn();
        }
    }

    @Override
    protected boolean shouldDisplayError(MWMessage message) {
        return false;
    }

    @Override
    protected Object[] getErrorArguments(MWMessage message) {
        return new Object[] { message.getCode(), message.getDescription() };
    }

    /**
     * updatesAvailable becomes true only when the software container and its array are both
     * present and the array has at least one element; either null gives false.
     */
    @Override
    protected void apply(GetUpdatedSoftwareWithinReleaseAndArchReturn response) {
        ArrayOfSoftware software = response.getSoftware();
        if (software == null) {
            updatesAvailable.set(false);
        } else {
            Software[] value = software.getSoftware();
            updatesAvailable.set(value != null && value.length > 0);
        }
    }

}
