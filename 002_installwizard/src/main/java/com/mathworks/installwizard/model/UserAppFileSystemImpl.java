/*
 * Reports space figures for installing a user application. The required size is the fixed megabyte
 * count given at construction, and the download size is always zero. Free space is measured on the
 * nearest existing folder along the install path.
 */
package com.mathworks.installwizard.model;

import com.mathworks.instutil.FolderUtils;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;

import java.io.File;
import java.io.IOException;

public class UserAppFileSystemImpl implements FileSystem {

    private static final long ZERO_BYTE = 0L;

    private final long userAppSizeMB;

    private final DefaultedModel<String> installFolderModel;

    private final FolderUtils folderUtils;

    /**
     * FileSystem for user application. No download requirement for userApp.
     */
    UserAppFileSystemImpl(long userAppSizeMB, DefaultedModel<String> installFolderModel, FolderUtils folderUtils) {
        this.userAppSizeMB = userAppSizeMB;
        this.installFolderModel = installFolderModel;
        this.folderUtils = folderUtils;
    }

    public long getMegabytesRequired() {
        return userAppSizeMB;
    }

    public long getMegabytesAvailable() throws IOException {
        // Stays 0 when no folder on the path exists, so callers see no free space rather than an
        // error.
        long megabytesAvailable = 0L;
        // The path is read from the model on every call, so a changed install folder takes effect
        // immediately.
        File installFolder = getInstallFolder();
        if (folderUtils.firstExistingDirectoryExists(installFolder)) {
            File firstExistingParent = folderUtils.getFirstExistingDirectory(installFolder);
            // Integer division by 1048576 (1024 × 1024) truncates. For example, 1,610,612,736
            // usable bytes give 1536, and anything under one mebibyte gives 0.
            megabytesAvailable = firstExistingParent.getUsableSpace() / 1048576L;
        }
        return megabytesAvailable;
    }

    private File getInstallFolder() {
        return new File(installFolderModel.get());
    }

    public long getMegabytesToDownload() {
        return ZERO_BYTE;
    }
}
