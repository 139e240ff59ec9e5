/* Replacement for the outside installer-engine interface InstallStatusObserver: hears the progress of an install or uninstall. */
package com.mathworks.install.status;

import java.io.File;

/**
 * Told what an install or uninstall is doing. Units are counted against the installer's totals.
 */
public interface InstallStatusObserver {
    void addProduct(String productName);

    void removeProduct(String productName);

    /**
     * A component archive, e.g. "core.zip", is being unpacked.
     */
    void addComponent(String componentName);

    void removeComponent(String componentName);

    /**
     * A file was installed; it lies in the installation folder.
     */
    void addFile(File file);

    void removeFile(File file);

    /**
     * That many more units are done.
     */
    void updateUnits(long units);

    /**
     * That many units remain to be done.
     */
    void updateUnitsRemaining(long units);

    void downloadingProduct(String productName, long totalUnits);

    void updateDownloadUnits(String productName, long units, long totalUnits);

    void finishedDownloading(long units);

    void preInstall();

    void postInstall();

    void finished();

    /**
     * The progress so far is final; {@link #reset()} goes back to here.
     */
    void confirm();

    /**
     * Goes back to the progress last confirmed, before a retry.
     */
    void reset();
}
