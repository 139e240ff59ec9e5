/*
 * Builds confirmation text for offline installs. It adds nothing beyond the default licensing text
 * given to the base class, so its licensing hook is left empty.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.net.hyperlink.HyperlinkProvider;

final class OfflineInstallWizardContext extends AbstractInstallWizardContext {

    OfflineInstallWizardContext(InstallConfiguration installConfiguration,
                                HyperlinkProvider hyperlinkProvider,
                                String licensingText) {
        super(installConfiguration, hyperlinkProvider, licensingText);
    }

    @Override
    void appendLicensingInformation(StringBuilder text) {
        // No information other than default licensing text.
    }

}
