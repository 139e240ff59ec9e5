/*
 * Wizard step that, when moving forward, offers to remove the "archives" subfolder of the install
 * folder and removes it if the user answers yes. The prompt appears only when that folder exists
 * as a directory and the product model reports a selected controlling product. These checks run in
 * that order and stop at the first false one. A deletion error goes to the exception handler
 * rather than propagating.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.IO;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;

/**
 * {@link AbstractCommandStep} that asks the user whether the archives folder
 * should be deleted, and deletes it if so.
 */
final class DeleteDownloadedArchivesStep extends AbstractCommandStep {
    private final WizardUI ui;
    private final ExceptionHandler exHandler;
    private final IO io;
    private final File installFolder;
    private final ProductModel<AvailableProduct> productMdl;

    DeleteDownloadedArchivesStep(final WizardUI wizardUI,
                                 final ExceptionHandler exHandler,
                                 final IO io,
                                 final File installFolder,
                                 final ProductModel<AvailableProduct> productMdl)
    {
        this.ui = wizardUI;
        this.exHandler = exHandler;
        this.io = io;
        this.installFolder = installFolder;
        this.productMdl = productMdl;
    }

    /**
     * The && chain puts the directory check and the model check ahead of the dialog, so if either
     * is false the user is never asked. True is returned on every path, including a no answer and
     * a failed delete.
     */
    @Override
    protected boolean forwardVisitStep() {
        // Do nothing if the controlling product is not selected.
        final boolean shouldDeleteDownloadedArchives =
                archivesFolderExists(installFolder)
                        && productMdl.isAnyControllingProductSelected()
                    && ui.getResponseToYesNoQuestion(
                        ResourceKeys.UNINSTALL_ARCHIVES_TITLE.getString(),
                        ResourceKeys.UNINSTALL_ARCHIVES_QUESTION.getString(installFolder.getAbsolutePath()),
                        MessageType.QUESTION);
        if (shouldDeleteDownloadedArchives) {
            try {
                deleteArchivesFolder(installFolder);
            } catch (final IOException e) {
                // The IOException is reported through the handler and not rethrown, so the method
                // still reaches its return.
                exHandler.handleException(e);
            }
        }

        return true;
    }

    /**
     * Returns false when the path is missing or names a plain file, since only an existing
     * directory counts.
     */
    public boolean archivesFolderExists(File baseDir) {
        return getArchivesFolder(baseDir).isDirectory();
    }

    private File getArchivesFolder(File baseDir) {
        return new File(baseDir, "archives");
    }

    /**
     * The whole folder is removed through the injected IO helper, which owns the recursive delete
     * and any IOException it raises.
     */
    public void deleteArchivesFolder(File baseDir) throws IOException {
        io.deleteDirectory(getArchivesFolder(baseDir));
    }
}
