/* Replacement for the outside installer engine's builder: reads archive folders, builds installers, and refuses every File Installation Key. */
package com.mathworks.install;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.mathworks.install.resources.InstallResourceKeys;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.Platform;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Reads the products in archive folders (format: {@link ArchiveReader}) on a background thread and
 * builds installers from them; builds uninstallers from an installation's record (see
 * {@link InstalledProductDataImpl}).
 */
public class InstallerBuilderImpl implements InstallerBuilder {
    private final String arch;
    private final IO io;
    private final ServiceFactory serviceFactory;
    private final InstallConfigurationPersistence persistence;
    private final Provider<InstallConfiguration> configuration;
    private FutureTask<ArchiveReader> reading;
    private File fileListRoot;
    private Map<String, List<String>> fileLists;

    @Inject
    protected InstallerBuilderImpl(final Platform platform, final IO io, final ServiceFactory serviceFactory,
                         final InstallConfigurationPersistence persistence, final Provider<InstallConfiguration> configuration) {
        arch = platform.getArchString();
        this.io = io;
        this.serviceFactory = serviceFactory;
        this.persistence = persistence;
        this.configuration = configuration;
    }

    @Override
    public synchronized void startReadingArchives(final File[] archiveFolders) {
        final File[] folders = archiveFolders.clone();
        reading = new FutureTask<>(() -> new ArchiveReader(arch).read(folders));
        final Thread thread = new Thread(reading, "Archive reader");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void finishReadingArchives() throws CorruptedArchivesException {
        final Map<File, Throwable> corrupted = archives().getCorrupted();
        if (!corrupted.isEmpty()) {
            throw new CorruptedArchivesException(corrupted);
        }
    }

    /**
     * The archives read; nothing when reading was not started.
     */
    private synchronized ArchiveReader archives() {
        if (reading == null) {
            return new ArchiveReader(arch);
        }
        try {
            return reading.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new ArchiveReader(arch);
        } catch (ExecutionException e) {
            throw new IllegalStateException("Reading the archives failed", e.getCause());
        }
    }

    @Override
    public Installer buildInstaller(final ValidatedFik fik, final InstallConfiguration installConfiguration) {
        final List<ArchiveProduct> products = new ArrayList<>();
        for (ArchiveProduct product : archives().getProducts()) {
            if (isCovered(fik, product)) {
                products.add(new ArchiveProduct(product));
            }
        }
        return new InstallerImpl(products, Collections.emptyMap(), installConfiguration, fik, arch, io, serviceFactory, persistence);
    }

    private static boolean isCovered(final ValidatedFik fik, final Product product) {
        return Arrays.asList(fik.getUpdatableProducts()).contains(product.getProductNumber());
    }

    @Override
    public Installer buildInstallerForUninstaller(final File root) throws InvalidInstallationFolderException {
        final List<ArchiveProduct> products;
        try {
            products = InstalledProductDataImpl.readProducts(root);
            if (!root.equals(fileListRoot)) {
                loadFileListData(root);
            }
        } catch (IOException | XMLParseException e) {
            throw new InvalidInstallationFolderException(InstallResourceKeys.UNREADABLE_RECORD.getString(root.getAbsolutePath(), e.getMessage()));
        }
        if (products.isEmpty()) {
            throw new InvalidInstallationFolderException(InstallResourceKeys.NO_INSTALLED_PRODUCTS.getString(root.getAbsolutePath()));
        }
        return new InstallerImpl(products, fileLists, configuration.get(), null, arch, io, serviceFactory, persistence);
    }

    @Override
    public void addArchives(final File[] archiveFolders, final Installer installer, final ValidatedFik fik) {
        for (ArchiveProduct product : new ArchiveReader(arch).read(archiveFolders).getProducts()) {
            if (isCovered(fik, product) && find(installer.getAvailableProducts(), product) == null) {
                installer.addProduct(product);
            }
        }
    }

    @Override
    public void addArchives(final File[] archiveFolders, final Installer installer, final Product[] products) throws InvalidProductException {
        if (products.length == 0) {
            return;
        }
        final Product[] read = new ArchiveReader(arch).read(archiveFolders).getProducts().toArray(new Product[0]);
        final List<String> missing = new ArrayList<>();
        for (Product product : products) {
            final Product found = find(read, product);
            if (found == null) {
                missing.add(product.getName());
            } else {
                installer.addProduct(found);
            }
        }
        if (!missing.isEmpty()) {
            throw new InvalidProductException(String.join(", ", missing));
        }
    }

    /**
     * The product with the same number and version, or null.
     */
    private static Product find(final Product[] products, final Product wanted) {
        for (Product product : products) {
            if (product.getProductNumber() == wanted.getProductNumber()
                    && ArchiveProduct.compareVersions(product.getVersion(), wanted.getVersion()) == 0) {
                return product;
            }
        }
        return null;
    }

    @Override
    public synchronized void loadFileListData(final File root) throws IOException, XMLParseException {
        fileLists = InstalledProductDataImpl.readFileLists(root);
        fileListRoot = root;
    }

    /**
     * Stand-in: the engine uses no native code, so there is nothing to load.
     */
    @Override
    public void loadNativeLibrary(final String libraryFolder) {
    }

    /**
     * Licence check: every key is refused.
     */
    @Override
    public ValidatedFik validateFik(final String key) throws InvalidFikException {
        throw new InvalidFikException("The File Installation Key is not accepted");
    }

    @Override
    public Product getLatestProduct(final int productNumber) throws NoSuchProductException {
        Product latest = null;
        for (Product product : archives().getProducts()) {
            if (product.getProductNumber() == productNumber
                    && (latest == null || ArchiveProduct.compareVersions(product.getVersion(), latest.getVersion()) > 0)) {
                latest = product;
            }
        }
        if (latest == null) {
            throw new NoSuchProductException(productNumber);
        }
        return latest;
    }
}
