/*
 * Creates the background tasks that install or uninstall an Installer's products into a given
 * folder.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.Installer;
import com.mathworks.wizard.model.BackgroundTask;

import java.io.File;

public interface InstallTaskFactory
{
    BackgroundTask createInstallTask(Installer installer, File folder);

    BackgroundTask createUninstallTask(Installer installer, File folder);
}
