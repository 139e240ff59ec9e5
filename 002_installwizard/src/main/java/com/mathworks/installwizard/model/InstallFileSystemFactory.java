/*
 * Factory for the disk-space views used by the wizard, one for product installs and one for the
 * user application folder.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.SoftwareManager;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;

public interface InstallFileSystemFactory {

    FileSystem createFileSystem(SoftwareManager softwareManager,
                                DefaultedModel<String> installFolderModel);

    /**
     * The caller supplies the bytes-per-megabyte divisor instead of using a fixed constant.
     */
    FileSystem createUserAppFileSystem(Long bytes_per_megabyte,
                                       DefaultedModel<String> installFolderModel);
}
