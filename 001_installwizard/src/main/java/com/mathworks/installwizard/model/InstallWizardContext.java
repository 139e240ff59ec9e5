/*
 * Builds the text shown before installing: a confirmation summary and notes. Both come from the
 * destination, installer and download manager; the notes also use downloading products, install
 * options and the validated key.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;

import java.io.File;

public interface InstallWizardContext
{
    public String buildConfirmationText(File destination, Installer installer, DownloadManager downloadManager);

    public String buildNotesText(File destination, AvailableProduct[] downloading, InstallOption[] installOptions, ValidatedFik fik, DownloadManager downloadManager, Installer installer);

}
