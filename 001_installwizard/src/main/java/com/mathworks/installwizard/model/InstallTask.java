/*
 * Runs an installation as a background task by filling in the install-specific hooks of
 * AbstractBackgroundTask. It sizes the work from the installer's total units for the destination
 * and performs it through Installer.install with the flow handler and status observers it is
 * given. Errors use the install-alert title resource, and the task reports the status accessible
 * name.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.Installer;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;

final class InstallTask extends AbstractBackgroundTask
{
    InstallTask(Installer installer, File destination, WizardUI wizardUI, ExceptionHandler exceptionHandler, InstallStatusObserver... extraObservers)
    {
        super(installer, destination, wizardUI, exceptionHandler, extraObservers);
    }

    public ResourceKeys getErrorTitleResourceKey() {
        return ResourceKeys.INSTALLALERT_TITLE;
    }

    protected long calculateTotalUnits(Installer installer, File destination)
    {
        return installer.getInstallTotalUnits(destination);
    }

    protected void execute(Installer installer, File destination, InstallFlowControlHandler flowHandler, InstallStatusObserver[] statusObservers) throws IOException, InterruptedException
    {
        installer.install(destination, flowHandler, statusObservers);
    }

    public String getAccessibleName(){
        return ResourceKeys.STATUS_ACCESSIBLE.getString();
    }
}
