/* Replacement for the outside installer-engine interface InstalledProductData: records what an install put into a folder. */
package com.mathworks.install;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * Records the products, components and files installed into a folder, so that they can be
 * uninstalled later. The {@code root} is the installation folder.
 */
public interface InstalledProductData {
    void installProductFileData(String product, String root) throws IOException;

    void installComponentFileData(String component, String root) throws IOException;

    /**
     * Records the component's files and folders, relative to the root.
     */
    void installFileListData(Set<String> files, String component, String root) throws IOException;

    /**
     * Writes out the products and components recorded since the last call.
     */
    void writeContentsData(File root) throws IOException;
}
