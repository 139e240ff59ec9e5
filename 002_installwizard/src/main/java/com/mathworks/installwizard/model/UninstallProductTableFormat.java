/*
 * Formats the product table used when uninstalling. It always has two columns and gives every
 * product an empty note, since no install or download status is shown.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.wizard.model.ProductModel;

public class UninstallProductTableFormat extends AbstractAvailableProductTableFormat {

    UninstallProductTableFormat(ProductModel<AvailableProduct> productModel) {
        super(productModel);
    }


    public int getColumnCount() {
        return 2;
    }

    @Override
    protected String getProductNote(AvailableProduct availableProduct) {
        return "";
    }
}
