/*
 * Base table format for a three-column product list: a selection checkbox, the product's name and
 * version, and a notes column whose text each subclass supplies through getProductNote. Only the
 * checkbox column can be edited, and clicks on the other columns toggle selection through the
 * shared product model.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.ProductModel;

abstract class AbstractAvailableProductTableFormat extends AbstractProductTableFormat {
    AbstractAvailableProductTableFormat(ProductModel<AvailableProduct> productModel) {
        super(productModel);
    }

    /**
     * Column 0 gives the Boolean selection and column 1 gives name and version joined by a space,
     * e.g. "Foo 1.2". Any other index throws.
     */
    public Object getColumnValue(AvailableProduct product, int column) {
        Object columnValue = null;
        switch (column) {
            case 0:
                columnValue = product.isSelected();
                break;
            case 1:
                columnValue = product.getName() + ' ' + product.getVersion();
                break;
            case 2:
                columnValue = getProductNote(product);
                break;
            default:
                throw new IllegalStateException();
        }

        return columnValue;
    }

    protected abstract String getProductNote(AvailableProduct product);

    public boolean isEditable(AvailableProduct product, int column) {
        return column == 0;
    }

    /**
     * Column 0 is left out because that column is editable and its changes go through
     * setColumnValue. A count of zero or less toggles nothing.
     */
    public void toggleSelect(AvailableProduct product, int column, int count) {
        if (count > 0 && column > 0) {
            this.productModel.toggleSelect(product);
        }

    }

    public String getColumnName(int column) {
        String columnName = null;
        switch (column) {
            case 0:
                columnName = "";
                break;
            case 1:
                columnName = ResourceKeys.PRODUCT_HEADER.getString();
                break;
            case 2:
                columnName = ResourceKeys.NOTES_HEADER.getString();
                break;
            default:
                throw new IllegalStateException();
        }

        return columnName;
    }
}
