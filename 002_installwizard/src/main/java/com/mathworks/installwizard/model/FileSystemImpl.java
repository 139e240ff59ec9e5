/*
 * Reports disk space in whole megabytes for the folder currently held in the install folder model.
 * It works out required and download sizes through the software manager and free space through the
 * folder utilities.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.SoftwareManager;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;

import java.io.File;
import java.io.IOException;

final class FileSystemImpl implements FileSystem {

    private final SoftwareManager softwareManager;
    private final DefaultedModel<String> installFolderModel;
    private final FolderUtils folderUtils;

    FileSystemImpl(SoftwareManager softwareManager,
                   DefaultedModel<String> installFolderModel,
                   FolderUtils folderUtils) {
        this.softwareManager = softwareManager;
        this.installFolderModel = installFolderModel;
        this.folderUtils = folderUtils;
    }

    public long getMegabytesRequired() {
        // 1048576 is 1024 * 1024. Integer division truncates, so 1,500,000 bytes gives 1 MB, and a
        // negative byte count is clamped to 0.
        long megabytesRequired = softwareManager.getBytesRequired(getInstallFolder()) / 1048576;
        return megabytesRequired >= 0 ? megabytesRequired : 0;
    }

    public long getMegabytesAvailable() throws IOException {
        File f = getInstallFolder();
        // Free space is read from the directory the folder utilities return for the given path. If
        // they report none exists, 0 is returned.
        return folderUtils.firstExistingDirectoryExists(f) ?
            folderUtils.getFirstExistingDirectory(f).getUsableSpace() / 1048576 :
            0;
    }

    private File getInstallFolder() {
        // The model is read on every call, so results follow the folder as it is currently chosen.
        return new File(installFolderModel.get());
    }

    public long getMegabytesToDownload() {
        // Unlike getMegabytesRequired, this value is not clamped at zero.
        return softwareManager.getDownloadSize(getInstallFolder()) / 1048576;
    }

}
