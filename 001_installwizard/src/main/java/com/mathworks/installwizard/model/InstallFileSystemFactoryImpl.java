/*
 * Each call builds a new FileSystemImpl around the given installer, folder model and download
 * manager, so callers never share an instance through this factory.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.Installer;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;

final class InstallFileSystemFactoryImpl implements InstallFileSystemFactory {
    public FileSystem createFileSystem(final Installer install,
                                       final DefaultedModel<String> installFolderModel,
                                       final DownloadManager downloadManager) {
        return new FileSystemImpl(install, installFolderModel, downloadManager);
    }
}
