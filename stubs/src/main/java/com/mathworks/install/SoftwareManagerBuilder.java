/* Replacement for the outside installer-engine interface SoftwareManagerBuilder: reads the archives that installers are built from. */
package com.mathworks.install;

/**
 * Reads the products in archive folders.
 */
public interface SoftwareManagerBuilder {
    /**
     * Waits until the folders are read.
     *
     * @throws CorruptedArchivesException when files could not be read; the other products are
     *                                    still offered
     */
    void finishReadingArchives() throws CorruptedArchivesException;
}
