/*
 * Contract that DWSInstaller and the archive-deletion step rely on. It covers listing downloadable
 * products, sizing them, finding their dependencies, locating the archives folder under a
 * destination, and downloading a product while reporting progress to an IOObserver.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.Product;
import com.mathworks.instutil.IOObserver;
import com.mathworks.internal.dws.client.v3.Relationship;
import com.mathworks.internal.dws.client.v3.Server;
import com.mathworks.internal.dws.client.v3.SoftwareProduct;
import com.mathworks.internal.dws.client.v3.SoftwareProductComponent;

import java.io.File;
import java.io.IOException;

public interface DownloadManager {
    AvailableProduct[] createDownloadableProducts();

    long getDownloadSize(Product product);

    long getUncompressedByteSize(AvailableProduct product);

    long getBytesToBeDownloaded(AvailableProduct... availableProducts);

    long getBytesToBeDownloaded(Product[] productsToBeInstalled);

    Product[] getDependencies(Product product);

    File getArchivesFolder(File destinationFolder);

    boolean couldNotConnect();

    void notifyCouldNotConnect();

    /**
     * Progress goes to the observer's updateBytes, which may throw InterruptedException to stop
     * the download. An I/O failure surfaces as IOException, which DWSInstaller turns into a retry
     * prompt.
     */
    void download(final Product product, final File destinationFolder, final IOObserver observer) throws IOException, InterruptedException;

    public void configure(final SoftwareProduct[] softwareProducts, final SoftwareProductComponent[] softwareProductPlatforms, final Relationship[] relationships, final Server[] servers);

    long getBytesDownloaded();
}
