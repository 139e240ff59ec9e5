/*
 * Answers disk-space questions for the chosen install folder in whole megabytes. Required space
 * comes from the installer, free space from the nearest existing ancestor of the folder, and
 * download volume from the download manager. Each call reads the folder model's current value.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.Installer;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileSystemUtils;

final class FileSystemImpl implements FileSystem {
    private final Installer install;
    private final DefaultedModel<String> installFolderModel;
    private final DownloadManager downloadManager;

    FileSystemImpl(final Installer install,
                              final DefaultedModel<String> installFolderModel,
                              final DownloadManager downloadManager) {
        this.install = install;
        this.installFolderModel = installFolderModel;
        this.downloadManager = downloadManager;
    }

    public final String getExistingParentPath(final String installFolderPath) {
        File installFolder = new File(installFolderPath);
        // Walks up the parent chain until a folder exists: for "/opt/x/y" where only "/opt"
        // exists, the result is "/opt". If no ancestor exists, the result is an empty string.
        while(installFolder != null && ! installFolder.exists()) {
            installFolder = installFolder.getParentFile();
        }
        return installFolder != null ? installFolder.getAbsolutePath() : "";
    }

    public long getMegabytesRequired() {
        // Integer division truncates, so 1.9 MB required reports as 1.
        return install.getBytesRequired(new File(installFolderModel.get())) / (1024 * 1024);
    }

    public long getMegabytesAvailable() throws IOException {
        final String installPath = getExistingParentPath(installFolderModel.get());
        // freeSpaceKb returns kilobytes, and dividing by 1024 gives megabytes. An empty path means
        // no existing ancestor and reports 0 without asking the file system.
        return ((installPath.length() == 0) ? 0 : FileSystemUtils.freeSpaceKb(installPath) / 1024);
    }

    public long getMegabytesToDownload() {
        return downloadManager.getBytesToBeDownloaded(install.getAvailableProducts()) / (1024 * 1024);
    }
}
