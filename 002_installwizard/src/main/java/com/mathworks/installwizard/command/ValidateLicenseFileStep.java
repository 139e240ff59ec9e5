/*
 * Checks a user-chosen license file on a forward visit. It rejects a folder path, loads the file
 * text into licenseFileContentsModel and rejects text that fails the format check. For a file
 * without a server line, it compares the host ID written in the file's comment with this machine.
 * Errors return false after an error dialog, host ID problems return whatever the warning dialog
 * returns, and a null path skips every check and returns true.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_core_common.util.VerifyNetworkLicenseFileUtility;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.Machine;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.io.IOException;

class ValidateLicenseFileStep extends AbstractCommandStep
{

    private final Model<String> licenseFilePathModel;
    private final Model<String> licenseFileContentsModel;
    private final ExceptionHandler exceptionHandler;
    private final WizardUI wizardUI;
    private final AppLogger logger;
    private final Machine machineInfo;
    /**
     * Host ID values given special handling, compared ignoring case: the first triggers a
     * missing-host-ID warning, and the second is accepted without any comparison against the
     * machine.
     */
    private static final String NO_HOSTID = "YOUR_HOSTID";
    private static final String MULTIPLE_HOSTIDS = "MULTIPLE_HOSTIDS";

    ValidateLicenseFileStep(final Model<String> licenseFilePathModel, final Model<String> licenseFileContentsModel, final ExceptionHandler exceptionHandler,
                            final WizardUI wizardUI, final AppLogger logger, final Machine machineInfo)
    {
        this.licenseFilePathModel = licenseFilePathModel;
        this.licenseFileContentsModel = licenseFileContentsModel;
        this.exceptionHandler = exceptionHandler;
        this.wizardUI = wizardUI;
        this.logger = logger;
        this.machineInfo = machineInfo;
    }

    @Override
    protected boolean forwardVisitStep()
    {
        final String licenseFilePath = licenseFilePathModel.get();

        // With no path chosen, the whole check is skipped and the visit returns true.
        if(licenseFilePath != null) {
            if(VerifyNetworkLicenseFileUtility.isDirectory(licenseFilePath)){
                wizardUI.showErrorMessage(InstutilResourceKeys.ERROR_LICENSEFILE_TITLE.getString(), InstutilResourceKeys.ERROR_LICENSEFILE_FOLDER.getString(licenseFilePath));
                return false;
            }else{
                try {
                    // The contents are stored before validation, so the model holds the file text
                    // even when the format check below fails.
                    licenseFileContentsModel.set(VerifyNetworkLicenseFileUtility.getLicenseFileContent(licenseFilePath));
                }
                catch(IOException e){
                    wizardUI.showErrorMessage(InstutilResourceKeys.ERROR_LICENSEFILE_TITLE.getString(), InstutilResourceKeys.ERROR_LICENSEFILE_EXCEPTION.getString(e.getMessage()));
                    return false;
                }
            }

            // Read back from the model rather than from the value just loaded.
            final String licenseFileContents = licenseFileContentsModel.get();
            if(!VerifyNetworkLicenseFileUtility.checkLicenseFileformat(licenseFileContents, logger, exceptionHandler)) {
                wizardUI.showErrorMessage(ResourceKeys.ERROR_TITLE_LICENSEFILE_FORMAT.getString(), ResourceKeys.ERROR_LICENSEFILE_FORMAT.getString(licenseFilePath));
                return false;
            } else if(!VerifyNetworkLicenseFileUtility.hasServerLine(licenseFileContents, exceptionHandler)) {
                final String hostidFromComment = VerifyNetworkLicenseFileUtility.getHostidFromComment(licenseFileContents);
                // Comparisons ignore case, so your_hostid also leads to the warning.
                if(hostidFromComment.equalsIgnoreCase(NO_HOSTID)) {
                    return wizardUI.showWarningMessage(ResourceKeys.ERROR_HOSTID_TITLE.getString(), ResourceKeys.WARNING_HOSTID_MISSING.getString());
                } else if (hostidFromComment.equalsIgnoreCase(MULTIPLE_HOSTIDS)) {
                    return true;
                } else if (!VerifyNetworkLicenseFileUtility.isHostIDMatch(hostidFromComment,machineInfo)) {

                    // Example: a comment host ID that isHostIDMatch rejects for this machine
                    // produces a warning showing the machine's Ethernet address and that host ID.
                    // The visit continues only if showWarningMessage returns true.
                    return wizardUI.showWarningMessage(ResourceKeys.ERROR_HOSTID_TITLE.getString(), ResourceKeys.ERROR_HOSTID.getString(machineInfo.getEthernetAddress(), hostidFromComment));

                }
            }

        }
        return true;
    }


}
