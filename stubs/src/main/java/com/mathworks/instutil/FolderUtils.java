/* Replacement for the outside installer-utility interface FolderUtils: cleans up folder paths typed by the user. */
package com.mathworks.instutil;

/**
 * Folder path helpers.
 */
public interface FolderUtils {
    /**
     * The typed path without surrounding blanks or quotes and without trailing separators.
     */
    String scrub(String path);
}
