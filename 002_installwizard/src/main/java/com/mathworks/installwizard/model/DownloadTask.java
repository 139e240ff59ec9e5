/*
 * Wizard task that downloads the selected software into a fixed download folder through the
 * software manager. The base task supplies the UI, exception handler, logger and status observers.
 * This class supplies the work total, the download call and the strings for error titles and
 * accessibility.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.SoftwareManager;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;

final class DownloadTask extends AbstractTask {

    private final SoftwareManager softwareManager;
    private final File downloadFolder;

    DownloadTask(SoftwareManager softwareManager,
                 File downloadFolder,
                 WizardUI ui,
                 ExceptionHandler handler,
                 AppLogger logger,
                 InstallStatusObserver... observers) {
        super(ui, handler, logger, observers);
        this.softwareManager = softwareManager;
        this.downloadFolder = downloadFolder;
    }

    public ResourceKeys getErrorTitleResourceKey() {
        return ResourceKeys.INSTALLALERT_TITLE;
    }

    protected long calculateTotalUnits() {
        // The total is the byte count the software manager reports as required for the download
        // folder, so the units are bytes.
        return softwareManager.getBytesRequired(downloadFolder);
    }

    protected void execute(InstallFlowControlHandler handler,
                           InstallStatusObserver[] observers)
            throws IOException, InterruptedException {
        // The flow-control handler and observers are passed straight through. IOException and
        // InterruptedException are left for the caller to handle.
        softwareManager.download(downloadFolder, handler, observers);
    }

    public String getAccessibleName() {
        return ResourceKeys.STATUS_ACCESSIBLE.getString();
    }

}
