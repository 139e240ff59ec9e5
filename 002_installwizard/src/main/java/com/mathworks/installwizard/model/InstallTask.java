/*
 * Runs an installation as a background task. The shared base class receives the installer,
 * destination folder, UI, exception handler, logger and observers, and this class supplies the
 * install-specific progress total, the install work and the error title. Unlike the uninstall
 * task, it also keeps a download folder, which the installer receives alongside the destination.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.Installer;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;

final class InstallTask extends AbstractBackgroundTask {

    private final File downloadFolder;

    InstallTask(Installer installer,
                File destinationFolder,
                File downloadFolder,
                WizardUI wizardUI,
                ExceptionHandler exceptionHandler,
                AppLogger appLogger,
                InstallStatusObserver... observers) {
        super(installer, destinationFolder, wizardUI, exceptionHandler, appLogger, observers);
        this.downloadFolder = downloadFolder;
    }

    public ResourceKeys getErrorTitleResourceKey() {
        return ResourceKeys.INSTALLALERT_TITLE;
    }

    protected long calculateTotalUnits(Installer installer, File destinationFolder) {
        return installer.getInstallTotalUnits(destinationFolder);
    }

    /**
     * IOException and InterruptedException are rethrown unchanged, so callers still see I/O
     * failures and cancellation as declared. Any other Throwable, including runtime exceptions and
     * Errors, goes to flowControlHandler.exitImmediately instead of propagating, and this method
     * then returns normally.
     */
    protected void execute(Installer installer,
                           File destinationFolder,
                           InstallFlowControlHandler flowControlHandler,
                           InstallStatusObserver[] observers) throws IOException, InterruptedException {
        try {
            installer.install(destinationFolder, downloadFolder, flowControlHandler, observers);
        } catch (IOException | InterruptedException e) {
            throw e;
        } catch (Throwable t) {
            flowControlHandler.exitImmediately(t);
        }
    }

    /**
     * The accessible name comes from the resource bundle, so assistive technology reads the
     * localized status text for the install.
     */
    public String getAccessibleName() {
        return ResourceKeys.STATUS_ACCESSIBLE.getString();
    }
}
