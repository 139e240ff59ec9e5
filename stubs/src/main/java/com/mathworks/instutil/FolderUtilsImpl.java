/* Replacement for the outside installer-utility class FolderUtilsImpl: cleans up folder paths typed by the user and finds
   their nearest existing folder. */
package com.mathworks.instutil;

import java.io.File;

/**
 * Trims blanks and one pair of surrounding double quotes, then drops trailing separators unless
 * the path is a root such as "/" or "C:\". A null path gives "".
 */
public final class FolderUtilsImpl implements FolderUtils {
    public FolderUtilsImpl() {
    }

    @Override
    public String scrub(final String path) {
        if (path == null) {
            return "";
        }
        String scrubbed = path.trim();
        if (scrubbed.length() > 1 && scrubbed.startsWith("\"") && scrubbed.endsWith("\"")) {
            scrubbed = scrubbed.substring(1, scrubbed.length() - 1).trim();
        }
        while (scrubbed.length() > 1 && isSeparator(scrubbed.charAt(scrubbed.length() - 1))
                && !(scrubbed.length() == 3 && scrubbed.charAt(1) == ':')) {
            scrubbed = scrubbed.substring(0, scrubbed.length() - 1);
        }
        return scrubbed;
    }

    @Override
    public boolean firstExistingDirectoryExists(final File folder) {
        return getFirstExistingDirectory(folder) != null;
    }

    @Override
    public File getFirstExistingDirectory(final File folder) {
        File dir = folder == null ? null : folder.getAbsoluteFile();
        while (dir != null && !dir.isDirectory()) {
            dir = dir.getParentFile();
        }
        return dir;
    }

    private static boolean isSeparator(final char c) {
        return c == '/' || c == '\\';
    }
}
