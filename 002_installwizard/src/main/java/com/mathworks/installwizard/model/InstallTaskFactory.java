/*
 * Creates the background tasks the wizard runs to install, download or uninstall. Install needs
 * both a destination and a download folder, while download needs only a software manager and its
 * destination.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.Installer;
import com.mathworks.install.SoftwareManager;
import com.mathworks.install_task.BackgroundTask;

import java.io.File;

public interface InstallTaskFactory {

    BackgroundTask createInstallTask(Installer installer, File destinationFolder, File downloadFolder);

    BackgroundTask createDownloadTask(SoftwareManager softwareManager, File downloadDestination);

    BackgroundTask createUninstallTask(Installer installer, File destinationFolder);
}
