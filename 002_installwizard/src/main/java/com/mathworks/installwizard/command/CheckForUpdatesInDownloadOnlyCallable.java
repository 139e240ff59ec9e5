/*
 * Fetches release data for every platform selected in a download-only session and stores the
 * result in shared wizard models. call runs callService and then apply. If either throws an
 * exception, call reports it through the exception handler as a connection error and returns
 * false; otherwise it returns true. callService sends one request listing all selected
 * architectures. apply uses the two returned lists to decide whether the check-for-updates switch
 * is turned on and whether the release data and entitled product models are filled.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.webservices.dws.client.rest.DWSRestClient;
import com.mathworks.webservices.dws.client.rest.model.Architectures;
import com.mathworks.webservices.dws.client.rest.model.EntitledProduct;
import com.mathworks.webservices.dws.client.rest.model.EntitledProducts;
import com.mathworks.webservices.dws.client.rest.model.ReleaseData;
import com.mathworks.webservices.dws.client.rest.model.ReleaseDataRequest;
import com.mathworks.webservices.dws.client.rest.model.ReleaseDataResponse;
import com.mathworks.webservices.dws.client.rest.model.ReleaseDatas;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.PlatformModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

final class CheckForUpdatesInDownloadOnlyCallable implements Callable<Boolean> {
    private static final String EMPTY_ENTITLEMENT_ID = "";

    private final ExceptionHandler exceptionHandler;
    private final String clientString;
    private final DWSRestClient dwsRestClient;
    private final Model<String> securityToken;
    private final Model<Boolean> checkForUpdatesSwitch;
    private final Model<ReleaseData[]> releaseDataModel;
    private final AppLogger logger;
    private Model<EntitledProduct[]> entitledProductsModel;
    private final PlatformModel<AvailablePlatform> platformModel;
    /**
     * Used only in the connection error message; the request itself lists the platforms from
     * platformModel.
     */
    private final String archString;
    private String releaseString;

    CheckForUpdatesInDownloadOnlyCallable(ExceptionHandler exceptionHandler,
                                          String clientString,
                                          DWSRestClient dwsRestClient,
                                          Model<String> securityToken,
                                          Model<Boolean> checkForUpdatesSwitch,
                                          Model<ReleaseData[]> releaseDataModel,
                                          AppLogger logger,
                                          Model<EntitledProduct[]> entitledProductsModel,
                                          PlatformModel<AvailablePlatform> platformModel,
                                          String archString) {
        this.exceptionHandler = exceptionHandler;
        this.clientString = clientString;
        this.dwsRestClient = dwsRestClient;
        this.securityToken = securityToken;
        this.checkForUpdatesSwitch = checkForUpdatesSwitch;
        this.releaseDataModel = releaseDataModel;
        this.logger = logger;
        this.entitledProductsModel = entitledProductsModel;
        this.platformModel = platformModel;
        this.archString = archString;
        releaseString = InstutilResourceKeys.RELEASE.getString();
    }

    @Override
    public Boolean call() throws Exception {
        // Returns true even when apply turned the switch off for an empty response. False means an
        // exception reached this catch.
        try {
            ReleaseDataResponse releaseDataResponse = callService();
            apply(releaseDataResponse);
        } catch (Exception ex) {
            exceptionHandler.handleException(ex, ResourceKeys.ERROR_CONNECTION_TITLE.getString(),
                    ResourceKeys.ERROR_CONNECTION_MESSAGE.getString(releaseString, archString));
            return false;
        }
        return true;
    }

    private ReleaseDataResponse callService() throws IOException {
        ReleaseDataResponse releaseDataResponse = new ReleaseDataResponse();
        // Every failure inside this block, service errors included, is caught below and becomes an
        // empty response. Service failures therefore never reach the caller's error path.
        try {
            Architectures architectures = new Architectures();
            // Adds one architecture entry per selected platform. With no platforms selected, the
            // request carries an empty architecture list.
            for (String architecture : platformModel.getSelectedPlatforms()) {
                architectures.getArchitecture().add(architecture);
            }
            ReleaseDataRequest releaseDataRequest = new ReleaseDataRequest();
            // Sent with the fixed EMPTY_ENTITLEMENT_ID. The target update release comes from
            // resources rather than from a model.
            releaseDataRequest.setEntitlementId(EMPTY_ENTITLEMENT_ID);
            releaseDataRequest.setRelease(releaseString);
            releaseDataRequest.setTargetUpdateRelease(InstutilResourceKeys.RELEASE_DESCRIPTION.getString());
            releaseDataRequest.setArchitectures(architectures);
            releaseDataResponse = dwsRestClient.getReleaseData(Locale.getDefault().toString(),
                    clientString,
                    securityToken.get(),
                    releaseDataRequest);
        } catch (Throwable t) {
            // Empty lists make apply log the empty entitled product list and turn the switch off.
            ReleaseDatas dataResponse = new ReleaseDatas();
            List<ReleaseData> dataA = new ArrayList<>();
            dataResponse.getReleaseData().addAll(dataA);
            releaseDataResponse.setReleaseDatas(dataResponse);
            EntitledProducts entitledProductsResponse = new EntitledProducts();
            List<EntitledProduct> entitledProductsA = new ArrayList<>();
            entitledProductsResponse.getEntitledProduct().addAll(entitledProductsA);
            releaseDataResponse.setEntitledProducts(entitledProductsResponse);
        }
        return releaseDataResponse;
    }

    private void apply(ReleaseDataResponse releaseDataResponse) {
        final List<ReleaseData> releaseDataList = releaseDataResponse.getReleaseDatas().getReleaseData();
        final List<EntitledProduct> entitledProductList = releaseDataResponse.getEntitledProducts().getEntitledProduct();

        // Entitled products are tested first. Either empty list turns the switch off and leaves
        // both data models as they were.
        if (entitledProductList.isEmpty()) {
            logger.logMsg("Empty EntitledProduct array. Disabling DWS.");
            checkForUpdatesSwitch.set(false);
        } else if (releaseDataList.isEmpty()) {
            logger.logMsg("Empty ReleaseData array. Disabling DWS.");
            checkForUpdatesSwitch.set(false);
        } else {
            // Both models are filled before the switch is set to true. Each toArray reuses the
            // model's current array when it has room and otherwise allocates one of the list's
            // size.
            releaseDataModel.set(releaseDataList.toArray(releaseDataModel.get()));
            entitledProductsModel.set(entitledProductList.toArray(entitledProductsModel.get()));
            checkForUpdatesSwitch.set(true);
        }
    }
}
