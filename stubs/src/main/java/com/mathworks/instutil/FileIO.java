/* Replacement for the outside installer-utility class FileIO: creates folders. */
package com.mathworks.instutil;

import java.io.File;
import java.io.IOException;

/**
 * Folder creation that reports failure with an exception.
 */
public final class FileIO {
    private final FilePermissionsUtil permissions;

    public FileIO(final FilePermissionsUtil permissions) {
        this.permissions = permissions;
    }

    /**
     * Creates the folder and its missing parents.
     *
     * @throws IOException when the folder cannot be created or the user cannot write to it
     */
    public void mkdirs(final String dir) throws IOException {
        final File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder.getAbsolutePath());
        }
        if (!permissions.canWriteToFolder(folder)) {
            throw new IOException("Cannot write to folder " + folder.getAbsolutePath());
        }
    }
}
