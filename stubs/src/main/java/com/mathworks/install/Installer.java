/* Replacement for the outside installer-engine interface Installer: the products offered and the work of installing them. */
package com.mathworks.install;

import com.mathworks.install.status.InstallStatusObserver;

import java.io.File;
import java.io.IOException;

/**
 * A set of products to install into, or uninstall from, a folder. Progress is reported in units
 * whose totals are given by {@link #getInstallTotalUnits(File)} and
 * {@link #getUninstallTotalUnits(File)}.
 */
public interface Installer {
    AvailableProduct[] getAvailableProducts();

    AvailableProduct[] getSelectedAvailableProducts();

    long getBytesRequired(File destinationFolder);

    long getInstallTotalUnits(File destinationFolder);

    long getUninstallTotalUnits(File destinationFolder);

    void install(File destinationFolder, InstallFlowControlHandler flowControlHandler, InstallStatusObserver... observers) throws IOException, InterruptedException;

    void uninstall(File destinationFolder, InstallFlowControlHandler flowControlHandler, InstallStatusObserver... observers) throws IOException, InterruptedException;

    /**
     * The products needed by the products to be installed.
     */
    Product[] getDependencies();

    /**
     * The products that can meet dependencies: those to be installed and those already in the
     * folder.
     */
    Product[] getDependencySatisfiers(File destinationFolder);

    /**
     * Products that stay installed but need a product selected for uninstalling.
     */
    Product[] getProductsThatDependOnProductsToBeUninstalled(File destinationFolder);

    /**
     * The options for the products to be installed plus the given ones.
     */
    InstallOption[] getInstallOptionsForCurrentProductSelection(Product... selectedProducts);

    void setInstallOptions(InstallOption[] options);

    InstallOption getDefaultPreferencesOption();

    void setUninstallOptions(InstallOption uninstallOption);

    boolean isAnyControllingProductSelected();

    AvailableProduct[] getSelectedProductsAlreadyInstalled(File folder);

    /**
     * Selected products that cannot join the installation in the folder.
     */
    AvailableProduct[] getIncompatibleProducts(File folder);

    boolean folderContainsNewerVersion(AvailableProduct product, File destinationFolder);

    void checkIfOverwritePossible(File folder) throws InvalidInstallationFolderException;

    void addProduct(Product product);

    boolean canActivate(InstallConfiguration installConfiguration);
}
