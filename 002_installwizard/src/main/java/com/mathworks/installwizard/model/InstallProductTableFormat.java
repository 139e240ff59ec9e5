/*
 * Formats the product table used when installing. A note column shows whether a product is already
 * installed or still needs a download, and the column only appears when the product model reports
 * at least one such product.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.ProductModel;

final class InstallProductTableFormat extends AbstractAvailableProductTableFormat {

    InstallProductTableFormat(ProductModel<AvailableProduct> productModel) {
        super(productModel);
    }

    /**
     * An installed product shows the installed note even if it also has a positive download size.
     * A product that is neither installed nor needs a download gets an empty string.
     */
    protected String getProductNote(AvailableProduct product) {
        if (product.isInstalled()) {
            return ResourceKeys.INSTALLED.getString();
        } else if (toBeDownloaded(product)) {
            return ResourceKeys.DOWNLOAD_REQUIRED.getString();
        } else {
            return "";
        }
    }

    private boolean toBeDownloaded(AvailableProduct product) {
       return product.getDownloadSize() > 0;
    }

    /**
     * Three columns when at least one product could carry a note, otherwise two, which hides the
     * note column entirely.
     */
    public int getColumnCount() {
        if (productModel.isAnyDownloadableProductAvailable() || productModel.isAnyProductInstalled()) {
            return 3;
        } else {
            return 2;
        }
    }

}
