/*
 * Keeps the wizard's product selection in step with the shared software manager's list of
 * available products. Every query reads the list from the software manager again, so the model
 * holds no product state of its own apart from its observers. Selection changes are written
 * straight onto the product objects, and each public mutator then tells the registered observers.
 * The "latest" products are the first ones listed for each product number. Products that are
 * already downloaded may only be bulk-selected when the software manager allows it.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.SoftwareManager;
import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.ProductModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

final class AvailableProductModel implements ProductModel<AvailableProduct> {

    /**
     * Observers are called in the order they were registered; nothing ever removes one.
     */
    private final Collection<WizardObserver> observers = new ArrayList<WizardObserver>();
    private final SoftwareManager softwareManager;

    AvailableProductModel(SoftwareManager softwareManager) {
        this.softwareManager = softwareManager;
    }

    public Collection<AvailableProduct> getAvailable() {
        return Arrays.asList(softwareManager.getAvailableProducts());
    }

    /**
     * If every selectable first-listed product is already selected, everything is cleared;
     * otherwise one version of each product number is selected.
     */
    public void toggleSelectAll() {
        if (allLatestSelected()) {
            unselectAll();
        } else {
            setAllLatestSelected();
        }
        notifyObservers();
    }

    /**
     * This flips the product's own flag. setSelected already notifies, so observers are updated
     * again after it returns.
     */
    public void toggleSelect(AvailableProduct product) {
        setSelected(product, !product.isSelected());
        notifyObservers();
    }

    public boolean isAnyControllingProductSelected() {
        return softwareManager.isAnyControllingProductSelected();
    }

    public boolean isAnyDownloadableProductAvailable() {
        AvailableProduct[] availableProducts = softwareManager.getAvailableProducts();
        for (AvailableProduct availableProduct : availableProducts) {
            // A product counts as downloadable only when its download size is greater than zero.
            if (availableProduct.getDownloadSize() > 0) return true;
        }
        return false;
    }

    /**
     * Turning a product on also turns off every other entry with the same product number. Only one
     * version of a product can be selected, and the matching instance is picked by equals().
     * Turning a product off touches only that product.
     */
    public void setSelected(AvailableProduct product, boolean enabled) {
        if (enabled) {
            for (AvailableProduct availableProduct : softwareManager.getAvailableProducts()) {
                if (availableProduct.getProductNumber() == product.getProductNumber()) {
                    availableProduct.setSelected(availableProduct.equals(product));
                }
            }
        } else {
            product.setSelected(false);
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
        // Entries that share a product number collapse into one latest entry. For example, two
        // entries with number 5 plus one with number 7 give 2 latest against 3 available, so this
        // returns true.
        return getLatestAvailableProducts().length != getAvailable().size();
    }

    public boolean isAnyLocalProductAvailable() {
        return getLocalAvailableProducts().length > 0;
    }

    public boolean isAnyProductPreviouslyDownloaded() {
        for (AvailableProduct product : getAvailable()) {
            // A download size of zero is treated here as already downloaded, matching the filter
            // in getLocalAvailableProducts.
            if (product.getDownloadSize() == 0) return true;
        }
        return false;
    }

    public boolean isAnyProductInstalled() {
        for (AvailableProduct product : getAvailable()) {
            if (product.isInstalled()) return true;
        }
        return false;
    }

    private AvailableProduct[] getLocalAvailableProducts() {
        final Collection<AvailableProduct> localProducts = new ArrayList();
        for (AvailableProduct product : softwareManager.getAvailableProducts()) {
            if (product.getDownloadSize() == 0) localProducts.add(product);
        }
        return localProducts.toArray(new AvailableProduct[localProducts.size()]);
    }

    public boolean anySelected() {
        AvailableProduct[] availableProducts = softwareManager.getAvailableProducts();
        for (AvailableProduct product : availableProducts) {
            if (product.isSelected()) return true;
        }
        return false;
    }

    public boolean allLatestSelected() {
        for (final AvailableProduct latest : getLatestAvailableProducts()) {
            // Latest products that may not be selected are skipped, so an empty list or an
            // all-disallowed list counts as all selected.
            if (!latest.isSelected() && isSelectionAllowed(latest)) {
                return false;
            }
        }
        return true;
    }

    private void setAllLatestSelected() {
        // Clearing first makes sure older versions lose their selection before the latest entries
        // are set.
        unselectAll();
        for (final AvailableProduct latest : getLatestAvailableProducts()) {
            latest.setSelected(isSelectionAllowed(latest));
        }
    }

    private boolean isSelectionAllowed(AvailableProduct product) {
        // A product that still needs downloading can always be selected. A product that is already
        // downloaded depends on the software manager's flag.
        return product.getDownloadSize() != 0
                || softwareManager.canSelectIfAlreadyDownloaded();
    }

    private AvailableProduct[] getLatestAvailableProducts() {
        return getLatestProducts(softwareManager.getAvailableProducts());
    }

    // Keeps the first product seen for each product number, preserving order
    private static AvailableProduct[] getLatestProducts(final AvailableProduct[] allAvailable) {
        // LinkedHashMap keeps the input order. Because containsKey blocks later entries, the
        // earliest entry for each number wins.
        final Map<Long, AvailableProduct> latestProducts = new LinkedHashMap<Long, AvailableProduct>();
        for (AvailableProduct product : allAvailable) {
            if (!latestProducts.containsKey(product.getProductNumber())) {
                latestProducts.put(product.getProductNumber(), product);
            }
        }
        return latestProducts.values().toArray(new AvailableProduct[latestProducts.size()]);
    }

    private void unselectAll() {
        AvailableProduct[] availableProducts = softwareManager.getAvailableProducts();
        for (AvailableProduct product : availableProducts) {
            product.setSelected(false);
        }
    }

}
