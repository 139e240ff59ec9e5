/*
 * Tracks which of the installer's available products are selected; several entries may share one
 * product number as different versions. Selection flags live on the product objects the installer
 * returns, so every method reads and writes that shared state directly, and each public mutator
 * then calls update on every registered observer. An entry counts as latest when it is the first
 * one for its product number in the installer's array. An entry counts as local when the download
 * manager reports a download size of zero for it.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.Installer;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.ProductModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

final class AvailableProductModel implements ProductModel<AvailableProduct> {
    private final Installer install;
    private final DownloadManager downloadManager;
    /**
     * Observers are kept in registration order, and each one is updated after every selection
     * change.
     */
    private final Collection<WizardObserver> observers = new ArrayList<WizardObserver>();

    AvailableProductModel(Installer install, DownloadManager downloadManager) {
        this.install = install;
        this.downloadManager = downloadManager;
    }

    public Collection<AvailableProduct> getAvailable() {
        return Arrays.asList(install.getAvailableProducts());
    }

    public void toggleSelectAll() {
        // If every latest entry is already selected, all entries are cleared; otherwise exactly
        // the latest entries end up selected, with older versions cleared.
        if (allLatestSelected()) {
            unselectAll();
        } else {
            setAllLatestSelected();
        }
        notifyObservers();
    }

    public void toggleSelect(AvailableProduct product) {
        // setSelected already notifies, so one toggle updates each observer twice.
        setSelected(product, !product.isSelected());
        notifyObservers();
    }

    public boolean isAnyControllingProductSelected() {
        return install.isAnyControllingProductSelected();
    }

    public boolean isAnyDownloadableProductAvailable() {
        // Returns true at the first product with a positive download size; an empty product array
        // gives false.
        for (AvailableProduct product : install.getAvailableProducts()) {
            if (downloadManager.getDownloadSize(product) > 0) {
                return true;
            }
        }
        return false;
    }

    public void setSelected(AvailableProduct product,
                            boolean select) {
        // Deselecting touches only this product. Selecting clears every other entry with the same
        // product number, so this path leaves at most one version per number selected. For
        // example, with A1 and A2 both numbered 5, selecting A2 sets A1 to false and A2 to true.
        if (!select) {
            product.setSelected(false);
        } else {
            for (AvailableProduct p : install.getAvailableProducts()) {
                if (p.getProductNumber() == product.getProductNumber())
                    p.setSelected(p.equals(product));
            }
        }

        notifyObservers();
    }

    public void selectAllLatest() {
        setAllLatestSelected();
        notifyObservers();
    }

    public void selectAllLocal() {
        // The latest entries are taken among local ones only, so if a product's first entry needs
        // downloading, its first local version is selected instead.
        unselectAll();
        for (AvailableProduct p : getLatestLocalAvailableProducts()) {
            p.setSelected(true);
        }
        notifyObservers();
    }

    private AvailableProduct[] getLatestLocalAvailableProducts() {
        return getLatestProducts(getLocalAvailableProducts());
    }

    private void notifyObservers() {
        for (WizardObserver observer : observers) {
            observer.update();
        }
    }

    public void addObserver(WizardObserver observer) {
        observers.add(observer);
    }

    public boolean multipleProductVersionsAvailable() {
        // Compares the count of distinct product numbers with the total count; entries numbered 1,
        // 1, 2, 3 give 3 against 4, so the result is true.
        return (getLatestAvailableProducts().length != getAvailable().size());
    }

    public boolean isAnyLocalProductAvailable() {
        return getLocalAvailableProducts().length > 0;
    }

    public boolean isAnyProductPreviouslyDownloaded() {
        return isAnyLocalProductAvailable();
    }

    private AvailableProduct[] getLocalAvailableProducts() {
        Collection<AvailableProduct> localProducts = new ArrayList<AvailableProduct>();
        for (AvailableProduct product : install.getAvailableProducts()) {
            // Only an exact zero counts. With DownloadManagerImpl, any product it did not create
            // reports zero and lands here.
            if (downloadManager.getDownloadSize(product) == 0L){
                localProducts.add(product);
            }
        }
        return localProducts.toArray(new AvailableProduct[localProducts.size()]);
    }

    public boolean anySelected() {
        for (AvailableProduct product : install.getAvailableProducts()) {
            if (product.isSelected()) {
                return true;
            }
        }
        return false;
    }


    public boolean allLatestSelected() {
        // Only the latest entries are checked, so older versions' flags are ignored, and an empty
        // product list gives true.
        for (AvailableProduct product : getLatestAvailableProducts()) {
            if (!product.isSelected()) {
                return false;
            }
        }
        return true;
    }

    private void setAllLatestSelected() {
        // Clearing first keeps older versions from staying selected next to the latest ones.
        unselectAll();
        for (AvailableProduct product : getLatestAvailableProducts()) {
            product.setSelected(true);
        }
    }

    private AvailableProduct[] getLatestAvailableProducts() {
        return getLatestProducts(install.getAvailableProducts());
    }

    private static AvailableProduct[] getLatestProducts(AvailableProduct[] availableProducts) {
        // The LinkedHashMap keeps the first entry per product number, in first-seen order; [A v2
        // (5), A v1 (5), B (7)] gives [A v2, B].
        Map<Integer, AvailableProduct> latestProducts = new LinkedHashMap<Integer, AvailableProduct>();
        for (AvailableProduct product : availableProducts) {
            if (!latestProducts.containsKey(product.getProductNumber())) {
                latestProducts.put(product.getProductNumber(), product);
            }
        }
        return latestProducts.values().toArray(new AvailableProduct[latestProducts.size()]);
    }

    private void unselectAll() {
        for (AvailableProduct product : install.getAvailableProducts()) {
            product.setSelected(false);
        }
    }
}
