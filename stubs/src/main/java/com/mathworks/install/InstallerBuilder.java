/* Replacement for the outside installer-engine interface InstallerBuilder: reads archives and builds installers. */
package com.mathworks.install;

import com.mathworks.instutil.JNIException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Reads the products in archive folders and builds the installers that offer them.
 */
public interface InstallerBuilder extends SoftwareManagerBuilder {
    /**
     * Starts reading the given folders in the background; missing folders are skipped.
     */
    void startReadingArchives(File[] archiveFolders);

    /**
     * An installer offering the products read that the key covers.
     */
    Installer buildInstaller(ValidatedFik fik, InstallConfiguration configuration);

    /**
     * An installer offering the products installed in the folder, for uninstalling.
     */
    Installer buildInstallerForUninstaller(File root) throws InvalidInstallationFolderException;

    /**
     * Adds the products in the folders that the key covers and the installer does not offer yet.
     */
    void addArchives(File[] archiveFolders, Installer installer, ValidatedFik fik);

    /**
     * Adds the given products from the folders.
     *
     * @throws InvalidProductException when some of them are not in the folders
     */
    void addArchives(File[] archiveFolders, Installer installer, Product[] products) throws InvalidProductException;

    /**
     * Reads the files recorded in an installation folder.
     */
    void loadFileListData(File root) throws IOException, ExecutionException, XMLParseException, InterruptedException;

    void loadNativeLibrary(String libraryFolder) throws JNIException;

    /**
     * Checks a File Installation Key.
     */
    ValidatedFik validateFik(String key) throws InvalidFikException, WrongReleaseFikException;

    /**
     * The newest version read of the product with the given number.
     */
    Product getLatestProduct(int productNumber) throws NoSuchProductException;
}
