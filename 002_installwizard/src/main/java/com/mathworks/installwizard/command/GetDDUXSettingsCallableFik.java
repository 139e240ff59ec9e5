/*
 * Variant of the DDUX settings fetch that sends no entitlement id and calls the proxy's
 * getSettingsForFIKInstaller method. Apart from the missing entitlement, it matches the
 * entitlement-based callable: the same request fields, the same catch-everything fallback to null,
 * and the same copying of the shown, checked and selectable flags into the shared UdcUtil
 * instance.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.udc.UdcUtil;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.mlwebservices.webserviceproxy.DDUXWSClientProxy;
import com.mathworks.webservices.ddux.client.installer.FIKInstallerDDUXSettingsRequest;
import com.mathworks.webservices.ddux.client.installer.FIKInstallerDDUXSettingsResponse;
import com.mathworks.wizard.ui.WizardUI;

import java.util.Locale;

public class GetDDUXSettingsCallableFik extends AbstractNewWebserviceCallable<FIKInstallerDDUXSettingsResponse> {

    private final DDUXWSClientProxy installerDDUXSettingsClientProxy;

    /**
     * The client string becomes installer_2.0; the application version field uses the release
     * bundle string instead.
     */
    private static final String APPLICATION_NAME = "installer";
    private static final String APPLICATION_VERSION = "2.0";

    private String token;

    GetDDUXSettingsCallableFik(final WizardUI ui,
                            final ExceptionHandler handler,
                            final String productName,
                            final String productVersion,
                            final DDUXWSClientProxy installerDDUXSettingsClientProxy,
                            final String token) {
        super(installerDDUXSettingsClientProxy, handler, productName, productVersion, ui);
        this.installerDDUXSettingsClientProxy = installerDDUXSettingsClientProxy;
        this.token = token;
    }

    @Override
    protected FIKInstallerDDUXSettingsResponse callService() {
        try {
            final FIKInstallerDDUXSettingsRequest request = new FIKInstallerDDUXSettingsRequest();

            // No entitlement id is set, so the request carries only application, version, client
            // string, locale and token.
            request.setApplication(APPLICATION_NAME);
            request.setApplicationVersion(InstutilResourceKeys.RELEASE.getBundleString());
            request.setClientString(APPLICATION_NAME + "_" + APPLICATION_VERSION);
            request.setLocale(Locale.getDefault().toString());
            request.setSecurityToken(token);

            return installerDDUXSettingsClientProxy.getSettingsForFIKInstaller(request);
        } catch (final Throwable ignore) {
            // Any failure leaves the settings unchanged
        }
        // Reached only after a caught failure; apply treats null as no settings.
        return null;
    }

    @Override
    protected void apply(FIKInstallerDDUXSettingsResponse response) {
        // The three flags are written only from a real response, so earlier UdcUtil values survive
        // a failed call.
        if (response != null) {
            final UdcUtil udcUtil = UdcUtil.getInstance();
            udcUtil.setShouldShow(response.isShown());
            udcUtil.setIsChecked(response.isChecked());
            udcUtil.setIsSelectable(response.isSelectable());
        }
    }
}
