/*
 * Offers, as a wizard step, to delete the folder of downloaded archives under the install folder.
 * The question is asked only when that folder exists and a controlling product is selected. A yes
 * deletes the folder through IO, and a failure is passed to the exception handler.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.AvailableProduct;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.IO;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;

final class DeleteDownloadedArchivesStep extends AbstractCommandStep {

    private final File            installFolder;
    private final DownloadManager downloadManager;

    private final ProductModel<AvailableProduct> productMdl;

    private final WizardUI         ui;
    private final ExceptionHandler exHandler;
    private final IO               io;

    DeleteDownloadedArchivesStep(final WizardUI ui,
                                 final ExceptionHandler exHandler,
                                 final IO io,
                                 final File installFolder,
                                 final DownloadManager downloadManager,
                                 final ProductModel<AvailableProduct> productMdl) {
        this.ui = ui;
        this.exHandler = exHandler;
        this.io = io;
        this.installFolder = installFolder;
        this.downloadManager = downloadManager;
        this.productMdl = productMdl;
    }

    @Override
    boolean forwardVisitStep() {
        // Returns true in every branch: when the question is skipped, when the user declines, when
        // deletion succeeds and when it fails.
        if (archivesFolderExists(installFolder) && productMdl.isAnyControllingProductSelected()) {
            final boolean shouldDeleteArchives = ui.getResponseToYesNoQuestion(ResourceKeys.UNINSTALL_ARCHIVES_TITLE.getString(),
                                                                               ResourceKeys.UNINSTALL_ARCHIVES_QUESTION.getString(installFolder.getAbsolutePath()),
                                                                               MessageType.QUESTION);
            if (shouldDeleteArchives) {
                try {
                    deleteArchivesFolder(installFolder);
                } catch (IOException ioEx) {
                    exHandler.handleException(ioEx);
                }
            }
        }
        return true;
    }

    public boolean archivesFolderExists(final File installFolder) {
        // The folder location comes from the DownloadManager, the same source DWSInstaller uses
        // when adding archives. isDirectory is false both when the path is missing and when it is
        // a plain file.
        final File archivesFolder = downloadManager.getArchivesFolder(installFolder);
        return archivesFolder.isDirectory();
    }

    public void deleteArchivesFolder(final File installFolder) throws IOException {
        io.deleteDirectory(downloadManager.getArchivesFolder(installFolder));
    }
}
