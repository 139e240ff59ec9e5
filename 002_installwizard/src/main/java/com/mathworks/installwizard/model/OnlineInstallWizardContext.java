/*
 * Builds confirmation text for online installs. It adds the license number under its own heading
 * unless that number is "0".
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.net.hyperlink.HyperlinkProvider;

final class OnlineInstallWizardContext extends AbstractInstallWizardContext {

    /**
     * The platform line separator makes the appended lines break the way the host system expects.
     */
    private static final String SEP = System.getProperty("line.separator");
    private final String licenseNum;

    OnlineInstallWizardContext(InstallConfiguration installConfiguration,
                               HyperlinkProvider hyperlinkProvider,
                               String licenseNum,
                               String licensingText) {
        super(installConfiguration, hyperlinkProvider, licensingText);
        this.licenseNum = licenseNum;
    }

    @Override
    void appendLicensingInformation(StringBuilder text) {
        // The number is trimmed first, so " 0 " is skipped too. For 12345 the text gains the
        // heading, a line break, 12345 and then a blank line.
        if (!"0".equalsIgnoreCase(licenseNum.trim())) {
            text.append(ResourceKeys.CONFIRM_LICNUM.getString()).append(SEP).append(licenseNum).append(SEP).append(SEP);
        }
    }

}
