/*
 * Creates the FileSystem that answers disk-space questions from an installer, an install folder
 * model and a download manager.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.Installer;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;

public interface InstallFileSystemFactory {
    FileSystem createFileSystem(final Installer install,
                                final DefaultedModel<String> installFolderModel,
                                final DownloadManager downloadManager);
}
