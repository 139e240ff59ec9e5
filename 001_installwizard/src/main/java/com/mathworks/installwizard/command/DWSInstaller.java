/*
 * Wraps an Installer so that products offered by a DownloadManager can be chosen and installed
 * alongside the local ones. The constructor keeps only downloadable products that have no local
 * copy and whose product number the fik lists as updatable. The size, unit, dependency and
 * product-list queries then add whichever of those are marked installable to the wrapped
 * installer's answers. install downloads each such product, registers the archives folder with the
 * wrapped installer through the InstallerBuilder, and then delegates the actual install, while
 * most other calls pass straight through.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.install.InvalidInstallationFolderException;
import com.mathworks.install.InvalidProductException;
import com.mathworks.install.Product;
import com.mathworks.install.ProductComparator;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.IOObserver;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.util.VersionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

final class DWSInstaller implements Installer {
    private final Installer installer;
    private final InstallerBuilder installerBuilder;
    private final DownloadManager downloadManager;
    private final AppLogger appLogger;

    /**
     * Downloadable products with no local copy. The list shrinks when addProduct receives a
     * matching product, and canInstall on each entry decides whether it counts in sizes,
     * dependencies and installs.
     */
    private final Collection<AvailableProduct> dwsAvailableProducts;

    DWSInstaller(final Installer installer,
                 final InstallerBuilder installerBuilder,
                 final DownloadManager downloadManager,
                 final AppLogger appLogger,
                 final ValidatedFik fik) {
        this.installer = installer;
        this.installerBuilder = installerBuilder;
        this.downloadManager = downloadManager;
        this.appLogger = appLogger;

        dwsAvailableProducts = new ArrayList<AvailableProduct>();
        for (final AvailableProduct dwsProduct : downloadManager.createDownloadableProducts()) {
            // Both tests must hold. A local product with the same number and a version equal
            // ignoring case, such as strings differing only in letter case, excludes the
            // downloadable one.
            if (!availableLocally(dwsProduct) && isInFik(fik, dwsProduct)) {
                dwsAvailableProducts.add(dwsProduct);
            }
        }
    }

    private boolean availableLocally(final Product dwsProduct) {
        final AvailableProduct[] localProducts = installer.getAvailableProducts();
        for (final AvailableProduct localProduct : localProducts) {
            if (localProduct.getProductNumber() == dwsProduct.getProductNumber() && localProduct.getVersion().equalsIgnoreCase(dwsProduct.getVersion())) {
                return true;
            }
        }
        return false;
    }

    private boolean isInFik(final ValidatedFik fik, final Product dwsProduct) {
        // Membership is by product number only; the version is not consulted here.
        return Arrays.asList(fik.getUpdatableProducts()).contains(dwsProduct.getProductNumber());
    }

    @Override
    public long getBytesRequired(final File destinationFolder) {
        long bytesRequired = installer.getBytesRequired(destinationFolder);
        // Each installable downloadable product adds its download size plus its uncompressed size.
        // For example, a 100-byte download that expands to 300 bytes adds 400 to the wrapped
        // installer's figure.
        for (AvailableProduct dwsProduct : dwsAvailableProducts) {
            if (dwsProduct.canInstall()) {
                bytesRequired = bytesRequired + downloadManager.getDownloadSize(dwsProduct) + downloadManager.getUncompressedByteSize(dwsProduct);
            }
        }
        return bytesRequired;
    }

    @Override
    public AvailableProduct[] getAvailableProducts() {
        Collection<AvailableProduct> availableProducts = new ArrayList<AvailableProduct>();
        // Local and downloadable products are merged, and the sort interleaves them instead of
        // leaving the downloadable ones at the end. Entries already available locally were
        // excluded in the constructor, so the merge adds no duplicates of those.
        availableProducts.addAll(Arrays.asList(installer.getAvailableProducts()));
        availableProducts.addAll(dwsAvailableProducts);
        AvailableProduct[] availableProductsToReturn = availableProducts.toArray(new AvailableProduct[availableProducts.size()]);
        Arrays.sort(availableProductsToReturn, new ProductComparator());

        return availableProductsToReturn;
    }

    @Override
    public void install(final File destinationFolder, final InstallFlowControlHandler flowControlHandler, final InstallStatusObserver... observers) throws IOException, InterruptedException {
        // Only downloadable products with canInstall true are fetched, one at a time in list
        // order, all before the wrapped installer runs.
        final Collection<AvailableProduct> products = getProductsToBeInstalled();

        for (final AvailableProduct product : products) {
            downloadProduct(product, destinationFolder, flowControlHandler, observers);
        }
        final Product[] productsToBeInstalled = products.toArray(new Product[products.size()]);
        // This count gates both observer updates below. When it is zero, neither
        // finishedDownloading nor updateUnitsRemaining is sent.
        final long downloadedBytes = downloadManager.getBytesToBeDownloaded(productsToBeInstalled);
        if (downloadedBytes > 0) {
            for (InstallStatusObserver observer : observers) {
                observer.finishedDownloading(downloadedBytes);
            }
        }

        try {
            // Registers the downloaded archives with the wrapped installer so its install below
            // includes them. An InvalidProductException only raises an alert naming the products,
            // and the install still goes ahead.
            installerBuilder.addArchives(new File[] {downloadManager.getArchivesFolder(destinationFolder)}, installer, productsToBeInstalled);
        } catch (final InvalidProductException e) {
            flowControlHandler.alert(ResourceKeys.INVALID_INSTALLABLE_PRODUCT.getString(e.getNamesOfInvalidProducts()));
        }
        // Adding archives can change the wrapped installer's total units, so observers get the
        // recalculated total before the install starts.
        if (downloadedBytes > 0) {
            final long installUnits = installer.getInstallTotalUnits(destinationFolder);
            for (InstallStatusObserver observer : observers) {
                observer.updateUnitsRemaining(installUnits);
            }
        }
        installer.install(destinationFolder, flowControlHandler, observers);
    }

    /**
     * Filters by canInstall on every call, so a changed selection shows up in options, units and
     * installs without rebuilding the list.
     */
    private Collection<AvailableProduct> getProductsToBeInstalled() {
        final Collection<AvailableProduct> products = new ArrayList<AvailableProduct>();
        for (final AvailableProduct product : dwsAvailableProducts) {
            if (product.canInstall()) {
                products.add(product);
            }
        }
        return products;
    }

    /**
     * Observers first get the product's name and download size, then byte updates from the
     * IOObserver. checkTaskState runs after each update, giving the flow control handler a point
     * between chunks to interrupt the download.
     */
    private void downloadProduct(final AvailableProduct product, final File destinationFolder, final InstallFlowControlHandler flowControlHandler, final InstallStatusObserver... observers) throws IOException, InterruptedException {
        for (InstallStatusObserver observer : observers) {
            observer.downloadingProduct(product.getNameAndVersion(), downloadManager.getDownloadSize(product));
        }
        try {
            downloadManager.download(product, destinationFolder, new IOObserver() {
                @Override
                public void updateBytes(final long bytes) throws InterruptedException {
                    for (InstallStatusObserver observer : observers) {
                        observer.updateDownloadUnits(product.getNameAndVersion(), bytes, downloadManager.getDownloadSize(product));
                    }
                    flowControlHandler.checkTaskState();
                }
            });
            for (InstallStatusObserver observer : observers) {
                observer.confirm();
            }
        } catch (final IOException ioException) {
            final String logFile = appLogger.getPath();
            if (flowControlHandler.shouldRetry(ResourceKeys.DOWNLOAD_ERROR_TITLE.getString(), ResourceKeys.DOWNLOAD_ERROR_MESSAGE.getString(product.getName(), getMessageForException(ioException), logFile), ioException)) {
                for (InstallStatusObserver observer : observers) {
                    observer.reset();
                }
                downloadProduct(product, destinationFolder, flowControlHandler, observers);
            } else {
                throw ioException;
            }
        }
    }

    /**
     * A FileNotFoundException is reported by its canonical class name rather than its message. Any
     * other IOException uses getMessage, which may be null.
     */
    private static String getMessageForException(final IOException ioe) {
        if (ioe instanceof FileNotFoundException) {
            return ioe.getClass().getCanonicalName();
        } else {
            return ioe.getMessage();
        }
    }

    @Override
    public void uninstall(final File destinationFolder, final InstallFlowControlHandler flowControlHandler, final InstallStatusObserver... observers) throws IOException, InterruptedException {
      installer.uninstall(destinationFolder, flowControlHandler, observers);
    }

    @Override
    public Product[] getDependencies() {
        // The HashSet merges the downloadable products' dependencies with the wrapped installer's,
        // dropping duplicates by Product equality. The order of the returned array is unspecified.
        final Collection<Product> dependencies = new HashSet<Product>();
        for (AvailableProduct dwsProduct : dwsAvailableProducts) {
          if (dwsProduct.canInstall()) {
            dependencies.addAll(Arrays.asList(downloadManager.getDependencies(dwsProduct)));
          }
        }
        dependencies.addAll(Arrays.asList(installer.getDependencies()));
        return dependencies.toArray(new Product[dependencies.size()]);
    }

    @Override
    public Product[] getDependencySatisfiers(final File destinationFolder) {
        final Collection<Product> dependencySatisfiers = new HashSet<Product>();
        // Installable downloadable products count as satisfiers themselves, so a dependency on one
        // of them is met even before it is downloaded.
        for (AvailableProduct dwsProduct : dwsAvailableProducts) {
          if (dwsProduct.canInstall()) {
            dependencySatisfiers.add(dwsProduct);
          }
        }
        dependencySatisfiers.addAll(Arrays.asList(installer.getDependencySatisfiers(destinationFolder)));
        return dependencySatisfiers.toArray(new Product[dependencySatisfiers.size()]);
    }

    @Override
    public Product[] getProductsThatDependOnProductsToBeUninstalled(
            final File destinationFolder) {
        return installer.getProductsThatDependOnProductsToBeUninstalled(destinationFolder);
    }

    @Override
    public InstallOption[] getInstallOptionsForCurrentProductSelection(final Product... selectedProducts) {
        // The downloadable products to be installed count as selected too.
        final Collection<Product> allSelectedProducts = new ArrayList<Product>();
        allSelectedProducts.addAll(Arrays.asList(selectedProducts));
        allSelectedProducts.addAll(getProductsToBeInstalled());
        return installer.getInstallOptionsForCurrentProductSelection(allSelectedProducts.toArray(new Product[allSelectedProducts.size()]));
    }

    @Override
    public boolean isAnyControllingProductSelected() {
        return installer.isAnyControllingProductSelected();
    }

    @Override
    public void setInstallOptions(final InstallOption[] options) {
        installer.setInstallOptions(options);
    }

    @Override
    public AvailableProduct[] getSelectedProductsAlreadyInstalled(final File folder) {
        return installer.getSelectedProductsAlreadyInstalled(folder);
    }

    @Override
    public boolean folderContainsNewerVersion(final AvailableProduct currentProduct, final File destinationFolder) {
        return installer.folderContainsNewerVersion(currentProduct, destinationFolder);
    }

    @Override
    public AvailableProduct[] getIncompatibleProducts(final File folder) {
        return installer.getIncompatibleProducts(folder);
    }

    @Override
    public long getUninstallTotalUnits(final File destinationFolder) {
        return installer.getUninstallTotalUnits(destinationFolder);
    }

    @Override
    public long getInstallTotalUnits(final File destinationFolder) {
        // Uses the same per-product sum as getBytesRequired, download size plus uncompressed size,
        // added to the wrapped installer's own units.
        long archiveUnitSize = 0;
        for (AvailableProduct product : getProductsToBeInstalled()) {
            archiveUnitSize += downloadManager.getDownloadSize(product) + downloadManager.getUncompressedByteSize(product);
        }
        return  installer.getInstallTotalUnits(destinationFolder) + archiveUnitSize;
    }

    @Override
    public AvailableProduct[] getSelectedAvailableProducts() {
        return installer.getSelectedAvailableProducts();
    }

    @Override
    public void addProduct(final Product product) {
        final Collection<AvailableProduct> products = new ArrayList<AvailableProduct>();
        // Entries with the same product number and a version VersionUtils ranks equal are removed
        // before delegating, so the added product is no longer offered for download. If two
        // entries match, both are removed.
        for (final AvailableProduct availableProduct : dwsAvailableProducts) {
            if (availableProduct.getProductNumber() == product.getProductNumber() && VersionUtils.compareVersionNumbers(availableProduct.getVersion(), product.getVersion()) == 0) {
                products.add(availableProduct);
            }
        }

        dwsAvailableProducts.removeAll(products);
        installer.addProduct(product);
    }

    @Override
    public InstallOption getDefaultPreferencesOption() {
        return installer.getDefaultPreferencesOption();
    }

    @Override
    public void setUninstallOptions(final InstallOption uninstallOption) {
        installer.setUninstallOptions(uninstallOption);
    }

    @Override
    public void checkIfOverwritePossible(final File fileName) throws InvalidInstallationFolderException {
        installer.checkIfOverwritePossible(fileName);
    }

    @Override
    public boolean canActivate(final InstallConfiguration installConfiguration) {
        return installer.canActivate(installConfiguration);
    }
}
