package com.mathworks.installwizard.model;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.installwizard.resources.ResourceKeys;

final class OnlineInstallWizardContext extends AbstractInstallWizardContext
{
    /**
     * The platform line separator keeps the confirmation text in native line endings.
     */
    private static final String SEP = System.getProperty("line.separator");
    private final String licenseNum;

    OnlineInstallWizardContext(final InstallConfiguration installConfig, final String licenseNum)
    {
        super(installConfig);
        this.licenseNum = licenseNum;
    }

    @Override
    void appendLicensingInformation(final StringBuilder confirmationText)
    {
        /*
         * A license number of "0" means that no license was provided. If we get one, add it to
         * the confirmation text.
         */
        if (!"0".equalsIgnoreCase(licenseNum.trim()))
        {
            confirmationText.append(SEP).append(ResourceKeys.CONFIRM_LICNUM.getString()).append(SEP).append(licenseNum).append(SEP);
        }
    }
}
