/* Replacement for the outside installer-utility interface FolderUtils: cleans up folder paths typed by the user and finds
   their nearest existing folder. */
package com.mathworks.instutil;

import java.io.File;

/**
 * Folder path helpers.
 */
public interface FolderUtils {
    /**
     * The typed path without surrounding blanks or quotes and without trailing separators.
     */
    String scrub(String path);

    /**
     * True when the folder or one of its parents is an existing folder.
     */
    boolean firstExistingDirectoryExists(File folder);

    /**
     * The folder itself or its nearest parent that exists as a folder; null when none does.
     */
    File getFirstExistingDirectory(File folder);
}
