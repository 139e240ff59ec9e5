/*
 * Shared table format for product lists in which column 0 is a Boolean selection checkbox and
 * every other column holds a String. Selection edits on column 0 go straight to the product model.
 * Accessible names add the selection state for screen readers on the non-checkbox columns.
 * Subclasses supply the column count, the column names and click toggling.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;

import java.util.Comparator;

public abstract class AbstractProductTableFormat implements ProductTableFormat<AvailableProduct> {
    static final String CHECKED_SELECTED = "Checked selected.";
    static final String NOT_CHECKED_SELECTED = "Not checked selected.";
    protected final ProductModel<AvailableProduct> productModel;

    public AbstractProductTableFormat(ProductModel<AvailableProduct> productModel) {
        this.productModel = productModel;
    }

    public abstract int getColumnCount();

    public abstract String getColumnName(int column);

    public Class<?> getColumnClass(int column) {
        Class<?> columnClass = null;
        switch (column) {
            case 0:
                columnClass = Boolean.class;
                break;
            default:
                columnClass = String.class;
        }

        return columnClass;
    }

    /**
     * Returns null for every column, so no column gets a custom comparator.
     */
    public Comparator<?> getColumnComparator(int column) {
        return null;
    }

    /**
     * Only column 0 accepts edits: the Boolean is passed to the model and the same product is
     * returned. Any other column throws.
     */
    public AvailableProduct setColumnValue(AvailableProduct product, Object value, int column) {
        switch (column) {
            case 0:
                this.productModel.setSelected(product, (Boolean) value);
                return product;
            default:
                throw new IllegalStateException("column " + column + " is not editable");
        }
    }

    /**
     * For example, a selected product Foo 1.2 read in column 1 gives "Foo 1.2 Checked selected."
     */
    public String getAccessibleName(AvailableProduct product, int column) {
        StringBuilder sbTemp = new StringBuilder(product.getName());
        sbTemp.append(' ').append(product.getVersion());
        // Column 0 gets only name and version. The status words reflect whether the product is
        // selected.
        if (column != 0) {
            if (product.isSelected()) {
                sbTemp.append(" ").append(CHECKED_SELECTED);
            } else {
                sbTemp.append(" ").append(NOT_CHECKED_SELECTED);
            }
        }

        return sbTemp.toString();
    }

    public abstract void toggleSelect(AvailableProduct product, int column, int count);
}
