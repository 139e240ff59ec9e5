/*
 * Asks the release data web service which updates the current entitlement may get for one
 * architecture, and records the outcome in shared wizard models. callService, processException and
 * apply override the base class. callService builds and sends the request. processException
 * reports service or connection errors. apply reads the response, turns the check-for-updates
 * switch on or off, stores the release data and replaces the validated FIK with an inner wrapper.
 * That wrapper limits installable products to the ones the service lists as entitled, and it reads
 * the get-updates switch on every check.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.Product;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.VersionUtils;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.mlwebservices.webserviceproxy.DWSRestClientProxy;
import com.mathworks.webservices.client.core.MathWorksServiceException;
import com.mathworks.webservices.dws.client.rest.model.Architectures;
import com.mathworks.webservices.dws.client.rest.model.EntitledProduct;
import com.mathworks.webservices.dws.client.rest.model.EntitledProducts;
import com.mathworks.webservices.dws.client.rest.model.ReleaseData;
import com.mathworks.webservices.dws.client.rest.model.ReleaseDataRequest;
import com.mathworks.webservices.dws.client.rest.model.ReleaseDataResponse;
import com.mathworks.webservices.dws.client.rest.model.ReleaseDatas;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CheckForUpdatesCallable extends AbstractNewWebserviceCallable<ReleaseDataResponse> {
    private final ExceptionHandler exceptionHandler;
    private final String clientString;
    private final String arch;
    private final DWSRestClientProxy dwsRestClient;
    private final Model<String> securityToken;
    private final Model<MWAEntitlement> entitlement;
    private final Model<Boolean> checkForUpdatesSwitch;
    private final Model<Boolean> getUpdatesSwitch;
    private final Model<ReleaseData[]> releaseDataModel;
    private final Model<ValidatedFik> validatedFikModel;
    private final AppLogger logger;
    private final Model<String> targetReleaseModel;
    /**
     * Release name read once from resources. It is sent as the request's release and reused in the
     * connection error message.
     */
    private String releaseString;

    CheckForUpdatesCallable(WizardUI ui, ExceptionHandler exceptionHandler, String clientString, final DWSRestClientProxy dwsRestClient,
                            String arch, Model<String> securityToken, Model<MWAEntitlement> entitlement, Model<Boolean> checkForUpdatesSwitch,
                            Model<Boolean> getUpdatesSwitch, Model<ReleaseData[]> releaseDataModel, Model<ValidatedFik> validatedFikModel, AppLogger logger, Model<String> targetReleaseModel) {
        super(dwsRestClient, exceptionHandler, InstutilResourceKeys.RELEASE.getString(), arch, ui);
        this.exceptionHandler = exceptionHandler;
        this.clientString = clientString;
        this.arch = arch;
        this.dwsRestClient = dwsRestClient;
        this.securityToken = securityToken;
        this.entitlement = entitlement;
        this.checkForUpdatesSwitch = checkForUpdatesSwitch;
        this.getUpdatesSwitch = getUpdatesSwitch;
        this.releaseDataModel = releaseDataModel;
        this.validatedFikModel = validatedFikModel;
        this.logger = logger;
        this.targetReleaseModel = targetReleaseModel;
        releaseString = InstutilResourceKeys.RELEASE.getString();
    }

    @Override
    protected ReleaseDataResponse callService() {
        // The service's reply replaces this instance on success, so only the catch-all branch
        // below fills this default.
        ReleaseDataResponse releaseDataResponse = new ReleaseDataResponse();
        try {
            Architectures architecture = new Architectures();
            architecture.getArchitecture().add(arch);
            ReleaseDataRequest releaseDataRequest = new ReleaseDataRequest();
            releaseDataRequest.setRelease(releaseString);
            releaseDataRequest.setArchitectures(architecture);
            releaseDataRequest.setTargetUpdateRelease(this.targetReleaseModel.get());
            // A failure while reading the entitlement or calling the service is caught by the
            // Throwable branch, unless it is a MathWorksServiceException. Such a failure yields an
            // empty response rather than an error.
            releaseDataRequest.setEntitlementId(this.entitlement.get().getId());
            releaseDataResponse = dwsRestClient.getReleaseData(Locale.getDefault().toString(), clientString, securityToken.get(),
                    releaseDataRequest);
        } catch (MathWorksServiceException e) {
            // Service exceptions are rethrown unchanged instead of being turned into an empty
            // response.
            throw e;
        } catch (Throwable t) {
            // Builds a response whose release data and entitled product lists are both empty.
            // apply then logs the empty product list and turns the check-for-updates switch off.
            ReleaseDatas dataResponse = new ReleaseDatas();
            List<ReleaseData> dataA = new ArrayList<ReleaseData>();
            dataResponse.getReleaseData().addAll(dataA);
            releaseDataResponse.setReleaseDatas(dataResponse);
            EntitledProducts entitledProductsResponse = new EntitledProducts();
            List<EntitledProduct> entitledProductsA = new ArrayList<EntitledProduct>();
            entitledProductsResponse.getEntitledProduct().addAll(entitledProductsA);
            releaseDataResponse.setEntitledProducts(entitledProductsResponse);

        }
        return releaseDataResponse;
    }

    @Override
    protected void processException(Exception ex) {
        // Severity arrives as a decimal string. A service error of severity 1 goes to
        // showMessageBySeverity with the service's own message. Any other severity or exception
        // type is reported as a connection error naming the release and architecture.
        if (ex instanceof MathWorksServiceException && Integer.parseInt(((MathWorksServiceException) ex).getSeverity()) == 1) {
            showMessageBySeverity(ex.getMessage());
        } else {
            exceptionHandler.handleException(ex, ResourceKeys.ERROR_CONNECTION_TITLE.getString(), ResourceKeys.ERROR_CONNECTION_MESSAGE.getString(releaseString, arch));
        }
    }


    @Override
    protected void apply(ReleaseDataResponse releaseDataResponse) {
        final List<ReleaseData> releaseDataList = releaseDataResponse.getReleaseDatas().getReleaseData();
        final List<EntitledProduct> entitledProductList = releaseDataResponse.getEntitledProducts().getEntitledProduct();

        // Entitled products are tested first, so a response with both lists empty logs only the
        // entitled-product message. Either empty list turns the switch off and leaves the release
        // data and FIK models untouched.
        if (entitledProductList.isEmpty()) {
            logger.logMsg("Empty EntitledProduct array. Disabling DWS.");
            checkForUpdatesSwitch.set(false);
        } else if (releaseDataList.isEmpty()) {
            logger.logMsg("Empty ReleaseData array. Disabling DWS.");
            checkForUpdatesSwitch.set(false);
        } else {
            checkForUpdatesSwitch.set(true);
            // toArray uses the model's current array as the type template. If that array has room,
            // the list is copied into it; otherwise a new array of the list's size is stored.
            releaseDataModel.set(releaseDataList.toArray(releaseDataModel.get()));
            // Wraps whatever FIK the model holds now, so running apply again wraps the earlier
            // wrapper as well, and install checks pass through every layer.
            validatedFikModel.set(new DWSEnabledValidatedFik(validatedFikModel.get(), entitledProductList.toArray(new EntitledProduct[entitledProductList.size()])));
        }
    }

    /**
     * Delegates every method to the wrapped FIK except canInstall, which adds the entitlement and
     * get-updates checks.
     */
    private class DWSEnabledValidatedFik implements ValidatedFik {
        private final ValidatedFik inner;
        private final EntitledProduct[] entitledProducts;

        DWSEnabledValidatedFik(ValidatedFik inner, EntitledProduct[] entitledProducts) {
            this.inner = inner;
            // Cloned so that later changes to the caller's array do not change which products
            // count as entitled.
            this.entitledProducts = entitledProducts.clone();
        }

        @Override
        public String get() {
            return inner.get();
        }

        @Override
        public boolean canActivate() {
            return inner.canActivate();
        }

        @Override
        public boolean canInstall(Product product, long action) {
            // A product passes only if the wrapped FIK allows it. Action 0 then returns true
            // without looking at the entitlement list or the get-updates switch. Any other action
            // needs the switch on and an entitled product whose bit number equals the product
            // number, with a version comparison result of 0 or more. For example, action 2 with
            // the switch off returns false whatever the entitlements are.
            if (inner.canInstall(product, action) && (getUpdatesSwitch.get() || action == 0)) {
                if (action == 0) {
                    return true;
                }
                for (EntitledProduct element : entitledProducts) {
                    if (element.getBitNumber() == product.getProductNumber()) {
                        if (VersionUtils.compareVersionNumbers(element.getVersion(), product.getVersion()) > -1) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public boolean requiresLicenseFile() {
            return inner.requiresLicenseFile();
        }

        @Override
        public boolean isJITEnabledFik() {
            return inner.isJITEnabledFik();
        }

        @Override
        public boolean isOllEnabledFik() {
            return inner.isOllEnabledFik();
        }

        @Override
        public boolean isTEUEnabledFik() {
            return inner.isTEUEnabledFik();
        }

        @Override
        public Integer[] getProducts() {
            return inner.getProducts();
        }

    }
}
