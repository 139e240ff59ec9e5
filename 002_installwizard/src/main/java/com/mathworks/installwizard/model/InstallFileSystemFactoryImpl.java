/*
 * Builds the two disk-space implementations, passing each one the single injected FolderUtils.
 */
package com.mathworks.installwizard.model;

import com.google.inject.Inject;
import com.mathworks.install.SoftwareManager;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;

final class InstallFileSystemFactoryImpl implements InstallFileSystemFactory {

    private final FolderUtils folderUtils;

    /**
     * Guice supplies FolderUtils through this constructor.
     */
    @Inject
    InstallFileSystemFactoryImpl(FolderUtils folderUtils) {
        this.folderUtils = folderUtils;
    }

    public FileSystem createFileSystem(SoftwareManager softwareManager,
                                       DefaultedModel<String> installFolderModel) {
        return new FileSystemImpl(softwareManager, installFolderModel, folderUtils);
    }

    public FileSystem createUserAppFileSystem(Long bytes_per_megabyte,
                                              DefaultedModel<String> installFolderModel) {
        // The divisor and folder model are passed unchanged to UserAppFileSystemImpl.
        return new UserAppFileSystemImpl(bytes_per_megabyte, installFolderModel, folderUtils);
    }

}
