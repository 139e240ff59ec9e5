/*
 * Background task that removes installed products from a destination folder by delegating to the
 * installer's uninstall call. It sizes progress from the installer's uninstall unit count, and
 * takes its error title and accessible status text from ResourceKeys.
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

final class UninstallTask extends AbstractBackgroundTask
{
    UninstallTask(final Installer installer, final File destFolder, final WizardUI wizardUI,
            final ExceptionHandler exceptionHandler, final InstallStatusObserver... observers)
    {
        super(installer, destFolder, wizardUI, exceptionHandler, observers);
    }

    @Override
    public ResourceKeys getErrorTitleResourceKey()
    {
        return ResourceKeys.ERROR_UNINSTALLER;
    }

    @Override
    protected long calculateTotalUnits(final Installer installer, final File destFolder)
    {
        return installer.getUninstallTotalUnits(destFolder);
    }

    @Override
    protected void execute(final Installer installer, final File destFolder,
            final InstallFlowControlHandler flowControl, final InstallStatusObserver[] observers)
        throws IOException, InterruptedException
    {
        // Flow control and observers are passed to the installer unchanged; IOException and
        // InterruptedException propagate to the caller.
        installer.uninstall(destFolder, flowControl, observers);
    }

    public String getAccessibleName()
    {
        // Text used as the accessible name, read through the key for the current platform's
        // architecture.
        return ResourceKeys.STATUS_ACCESSIBLE_UNINSTALL.getString();
    }
}
