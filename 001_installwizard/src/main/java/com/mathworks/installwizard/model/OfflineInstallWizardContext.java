package com.mathworks.installwizard.model;

import com.mathworks.install.InstallConfiguration;

/**
 * Wizard context for installs that run without a license number.
 */
final class OfflineInstallWizardContext extends AbstractInstallWizardContext
{

    OfflineInstallWizardContext(final InstallConfiguration installConfig)
    {
        super(installConfig);
    }

    /*
     * Do nothing. We have no licensing information for offline installation.
     */
    @Override
    void appendLicensingInformation(final StringBuilder confirmationText)
    {
    }
}
