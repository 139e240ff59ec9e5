/* Replacement for the outside installer-utility interface Platform: facts about the running operating system. */
package com.mathworks.instutil;

/**
 * The operating system the installer runs on.
 */
public interface Platform {
    boolean isWindows();

    boolean isMac();

    boolean isLinux();

    /**
     * True when the user's language is Chinese, Japanese or Korean.
     */
    boolean isCJK();

    /**
     * Architecture name of this machine, e.g. "glnxa64".
     */
    String getArchString();

    /**
     * Folder of the native libraries under the given root: {@code <root>/bin/<arch>}.
     */
    String getNativeLibraryPath(String root);

    /**
     * Path of a help file under {@code <sourcePath>/help}, in the user's language when it exists.
     */
    String getLocalizedHelpPath(String helpFile, String sourcePath);
}
