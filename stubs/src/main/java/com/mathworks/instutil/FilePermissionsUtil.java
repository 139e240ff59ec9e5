/* Replacement for the outside installer-utility class FilePermissionsUtil: checks file permissions. */
package com.mathworks.instutil;

import java.io.File;
import java.nio.file.Files;

/**
 * File permission checks.
 */
public final class FilePermissionsUtil {
    public FilePermissionsUtil() {
    }

    /**
     * True when the folder exists and the user may create files in it.
     */
    public boolean canWriteToFolder(final File folder) {
        return folder.isDirectory() && Files.isWritable(folder.toPath());
    }
}
