/*
 * Runs an uninstall as a background task on the same base class as installs. It supplies the
 * uninstall progress total, the uninstaller call, and an uninstall-specific error title and
 * accessible name. It carries no download folder.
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

final class UninstallTask extends AbstractBackgroundTask {

    UninstallTask(Installer installer,
                  File destinationFolder,
                  WizardUI wizardUI,
                  ExceptionHandler exceptionHandler,
                  AppLogger appLogger,
                  InstallStatusObserver... observers) {
        super(installer, destinationFolder, wizardUI, exceptionHandler, appLogger, observers);
    }

    @Override
    public ResourceKeys getErrorTitleResourceKey() {
        return ResourceKeys.ERROR_UNINSTALLER;
    }

    @Override
    protected long calculateTotalUnits(Installer installer, File destinationFolder) {
        // The total comes from getUninstallTotalUnits for the same destination that uninstall then
        // works on.
        return installer.getUninstallTotalUnits(destinationFolder);
    }

    @Override
    protected void execute(Installer installer,
                           File destinationFolder,
                           InstallFlowControlHandler flowControlHandler,
                           InstallStatusObserver[] observers) throws IOException, InterruptedException {
        // Unlike the install task, nothing is caught here. Any exception thrown by uninstall
        // propagates to the caller rather than going to exitImmediately.
        installer.uninstall(destinationFolder, flowControlHandler, observers);
    }

    public String getAccessibleName() {
        return ResourceKeys.STATUS_ACCESSIBLE_UNINSTALL.getString();
    }
}
