/*
 * Runs one download-service query for product information by license number and a single
 * architecture, and loads the reply into a DownloadManager. doCall sends the request with the
 * current token, the license number, the architecture and the login details. getResult and
 * getMessages read the status code and error list from the reply, and shouldDisplayError and
 * getErrorArguments filter and format those errors. apply passes the reply's products, components,
 * relationships and servers to the DownloadManager currently held in its model.
 */
package com.mathworks.installwizard.command;

import com.mathworks.internal.dws.client.v3.ArrayOfError;
import com.mathworks.internal.dws.client.v3.DownloadService;
import com.mathworks.internal.dws.client.v3.GetSoftwareProductInfoByLicenseAndArchitecturesReturn;
import com.mathworks.internal.dws.client.v3.Relationship;
import com.mathworks.internal.dws.client.v3.Server;
import com.mathworks.internal.dws.client.v3.SoftwareProduct;
import com.mathworks.internal.dws.client.v3.SoftwareProductComponent;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.rmi.RemoteException;

/**
 * The service's Error type is written fully qualified everywhere, because a bare Error would mean
 * java.lang.Error, which is imported implicitly.
 */
final class GetUpdatesCallable extends AbstractWebServiceCallable<GetSoftwareProductInfoByLicenseAndArchitecturesReturn, com.mathworks.internal.dws.client.v3.Error> {

    /**
     * One shared zero-length array, so getMessages hands back an empty array, never null, when the
     * reply has no errors.
     */
    private static final com.mathworks.internal.dws.client.v3.Error[] EMPTY_ERROR_ARRAY = new com.mathworks.internal.dws.client.v3.Error[0];

    private final Model<DownloadManager> downloadManager;

    private DownloadService dwsService;

    private String licenseNumber;
    private String[] archArray;

    private Model<String> token;

    GetUpdatesCallable(final WizardUI wizardUI,
                       final ExceptionHandler exceptionHandler,
                       final String userFriendlyServiceName,
                       final DownloadService dwsService,
                       final Model<String> token,
                       final String licenseNumber,
                       final String arch,
                       final Model<DownloadManager> downloadManager) {
        super(wizardUI, exceptionHandler, userFriendlyServiceName);
        this.dwsService = dwsService;
        this.token = token;
        this.licenseNumber = licenseNumber;
        this.downloadManager = downloadManager;
        // The service takes an array of architectures, but this callable always asks about exactly
        // one.
        archArray = new String[]{arch};

    }

    protected int getResult(final GetSoftwareProductInfoByLicenseAndArchitecturesReturn returnValue) {
        return returnValue.getResult();
    }

    protected com.mathworks.internal.dws.client.v3.Error[] getMessages(final GetSoftwareProductInfoByLicenseAndArchitecturesReturn returnValue) {
        final ArrayOfError errors = returnValue.getErrors();
        // Errors can be missing at two levels, with no wrapper or a wrapper whose inner array is
        // null; both give EMPTY_ERROR_ARRAY.
        if (errors != null) {
            final com.mathworks.internal.dws.client.v3.Error[] error = errors.getError();
            if (error == null) {
                return EMPTY_ERROR_ARRAY;
            }
            return error;
        }
        return EMPTY_ERROR_ARRAY;
    }

    protected GetSoftwareProductInfoByLicenseAndArchitecturesReturn doCall(final String loginName, final String loginPassword, final String clientString) throws RemoteException {

        // token.get() is read when the call is made, not at construction, so a token set after
        // this object is built is still used. The password goes before the login name in this
        // call.
        return dwsService.getSoftwareProductInfoByLicenseAndArchitectures(
                token.get(),
                clientString,
                licenseNumber,
                archArray,
                loginPassword,
                loginName);
    }

    protected boolean shouldDisplayError(final com.mathworks.internal.dws.client.v3.Error error) {
        final String code = error.getCode();
        // Codes are compared as strings, ignoring case; a null code matches neither constant, so
        // that error is shown.
        return !("5009".equalsIgnoreCase(code)) && !("5008".equalsIgnoreCase(code));
    }

    protected Object[] getErrorArguments(final com.mathworks.internal.dws.client.v3.Error error) {
        // The code comes first and the description second, in that argument order.
        return new Object[]{error.getCode(), error.getDescription()};
    }

    @Override
    protected void apply(final GetSoftwareProductInfoByLicenseAndArchitecturesReturn returnValue) {
        final SoftwareProduct[] allProducts = returnValue.getAllSoftwareProducts().getItem();
        final SoftwareProductComponent[] allComponents = returnValue.getAllComponents().getItem();
        final Relationship[] allRelationships = returnValue.getAllRelationships().getItem();
        final Server[] allServers = returnValue.getServers().getItem();

        // The manager is read from its model only here, so the one held at apply time is
        // configured.
        final DownloadManager downloadManager = this.downloadManager.get();
        downloadManager.configure(allProducts, allComponents, allRelationships, allServers);
    }
}
