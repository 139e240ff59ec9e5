/*
 * Describes a two-column table of plain product names: a checkbox column with a blank header, and
 * a name column whose header comes from the bundle key "product.header".
 */
package com.mathworks.wizard.ui.panels;

import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;

import java.util.Comparator;
import java.util.ResourceBundle;

final class ProductTableFormat implements AdvancedTableFormat<String>, WritableTableFormat<String> {
    private ResourceBundle resBundle;

    ProductTableFormat(ResourceBundle resBundle) {
        this.resBundle = resBundle;
    }


    @Override
    public int getColumnCount() {
        return 2;
    }


    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0: return "";
            case 1: return this.resBundle.getString("product.header");
            // Any index other than 0 or 1 throws here, while getColumnClass maps every non-zero
            // index to String.
            default: throw new IllegalStateException();
        }
    }


    @Override
    public Object getColumnValue(String product, int column) {
        switch (column) {
            // The checkbox value is always false, and setColumnValue returns the product
            // unchanged, so this format holds no selection state of its own.
            case 0: return false;
            case 1: return product;
            default: throw new IllegalStateException();
        }
    }


    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            case 0: return Boolean.class;
            default: return String.class;
        }
    }


    @Override
    public Comparator getColumnComparator(int column) {
        return null;
    }


    @Override
    public boolean isEditable(String product, int column) {
        if (column == 0) {
            return true;
        }

        return false;
    }


    @Override
    public String setColumnValue(String baseObject, Object editedValue, int column) {
        return baseObject;
    }
}
