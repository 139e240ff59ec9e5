/*
 * Fetches installer DDUX settings for the selected entitlement and copies them into the
 * process-wide UdcUtil instance. callService builds and sends the request and turns any failure
 * into a null response. apply then updates the shown, checked and selectable flags only when a
 * response arrived, so a failed call leaves the earlier settings intact.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.udc.UdcUtil;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.mlwebservices.webserviceproxy.DDUXWSClientProxy;
import com.mathworks.webservices.ddux.client.installer.InstallerDDUXSettingsRequest;
import com.mathworks.webservices.ddux.client.installer.InstallerDDUXSettingsResponse;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.util.Locale;

public class GetDDUXSettingsCallable extends AbstractNewWebserviceCallable<InstallerDDUXSettingsResponse> {

    private final Model<MWAEntitlement> selectedEntitlement;
    private final DDUXWSClientProxy installerDDUXSettingsClientProxy;

    /**
     * Sent as the application name, and also joined with APPLICATION_VERSION to form the client
     * string installer_2.0.
     */
    private static final String APPLICATION_NAME = "installer";
    private static final String APPLICATION_VERSION = "2.0";

    /**
     * A plain string fixed at construction, unlike the model-backed tokens of the activation
     * callables.
     */
    private String token;

    GetDDUXSettingsCallable(final WizardUI ui,
                            final ExceptionHandler handler,
                            final String productName,
                            final String productVersion,
                            final Model<MWAEntitlement> selectedEntitlement,
                            final DDUXWSClientProxy installerDDUXSettingsClientProxy,
                            final String token) {
        super(installerDDUXSettingsClientProxy, handler, productName, productVersion, ui);
        this.selectedEntitlement = selectedEntitlement;
        this.installerDDUXSettingsClientProxy = installerDDUXSettingsClientProxy;
        this.token = token;
    }

    @Override
    protected InstallerDDUXSettingsResponse callService() {
        try {
            final InstallerDDUXSettingsRequest request = new InstallerDDUXSettingsRequest();
            // The entitlement model is read at call time. If it holds null, the resulting
            // exception is caught below and null is returned.
            request.setEntitlementId(selectedEntitlement.get().getId());
            request.setApplication(APPLICATION_NAME);
            // The application version comes from the release bundle string, not from
            // APPLICATION_VERSION, which only feeds the client string.
            request.setApplicationVersion(InstutilResourceKeys.RELEASE.getBundleString());
            request.setClientString(APPLICATION_NAME + "_" + APPLICATION_VERSION);
            // The default JVM locale in toString form, for example en_US.
            request.setLocale(Locale.getDefault().toString());
            request.setSecurityToken(token);
            return installerDDUXSettingsClientProxy.getSettings(request);
        } catch (final Throwable ignore) {
            // Any failure leaves the settings unchanged
        }
        return null;
    }

    @Override
    protected void apply(InstallerDDUXSettingsResponse response) {
        // A null response means callService failed, and the shared flags are then left as they
        // were.
        if (response != null) {
            final UdcUtil udcUtil = UdcUtil.getInstance();
            udcUtil.setShouldShow(response.isShown());
            udcUtil.setIsChecked(response.isChecked());
            udcUtil.setIsSelectable(response.isSelectable());
        }
    }
}
