/*
 * Describes the product selection table. Column 0 is an editable checkbox bound to each product's
 * selected flag, and column 1 holds the name and version. A third column, showing a product as
 * local or giving its download size, appears only while the model reports some downloadable
 * product. Checkbox edits and row clicks go back through the ProductModel, so its observers see
 * every change.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;

import java.text.DecimalFormat;
import java.util.Comparator;

final class AvailableProductTableFormat implements ProductTableFormat<AvailableProduct> {
    /**
     * Appended to the accessible name of cells outside the checkbox column to announce the
     * selection state.
     */
    static final String CHECKED_SELECTED = "Checked selected.";
    static final String NOT_CHECKED_SELECTED = "Not checked selected.";
    private final ProductModel<AvailableProduct> productModel;
    private final DownloadManager downloadManager;

    AvailableProductTableFormat(ProductModel<AvailableProduct> productModel, DownloadManager downloadManager) {
        this.productModel = productModel;
        this.downloadManager = downloadManager;
    }

    public int getColumnCount() {
        // The model is asked on every call, so the column count follows the current download
        // sizes.
        return productModel.isAnyDownloadableProductAvailable() ? 3 : 2;
    }

    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                // The checkbox column has an empty header.
                return "";
            case 1:
                return ResourceKeys.PRODUCT_HEADER.getString();
			case 2:
				return ResourceKeys.SOURCE_HEADER.getString();
            default:
                throw new IllegalStateException();
        }
    }

    public Object getColumnValue(AvailableProduct product, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return product.isSelected();
            case 1:
                return product.getNameAndVersion();
            case 2:
                // Sizes are shown in megabytes with at most one fraction digit: 1,572,864 bytes /
                // 1,048,576 = 1.5 and displays as "1.5", while 2,097,152 bytes displays as "2".
                final double bytesPerMB = 1024 * 1024;
                final double dnldSizeMB = downloadManager.getDownloadSize(product) / bytesPerMB;
                // Only a size of exactly zero shows as local; a 1-byte download divides to about
                // 0.00000095 and is shown as a "0" download.
                if (dnldSizeMB == 0) {
                    return ResourceKeys.LOCAL.getString();
                }
                DecimalFormat numFormat = new DecimalFormat();
                numFormat.setMaximumFractionDigits(1);
                return ResourceKeys.DOWNLOAD.getString(numFormat.format(dnldSizeMB));
            default:
                throw new IllegalStateException();
        }
    }

    public Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return Boolean.class;
            default:
                return String.class;
        }
    }

    public boolean isEditable(AvailableProduct product, int columnIndex) {
        return columnIndex==0;
    }

    public Comparator getColumnComparator(int columnIndex) {
        // No comparator is supplied for any column.
        return null;
    }

    public AvailableProduct setColumnValue(AvailableProduct availableProduct, Object value, int columnIndex) {
        switch (columnIndex) {
            case 0:
                // The value is unboxed from Boolean, so a null value throws NullPointerException.
                productModel.setSelected(availableProduct, (Boolean) value);
                return availableProduct;
            default:
                throw new IllegalStateException("column "+columnIndex+" is not editable");
        }
    }

    /**
     * Toggles only when the click was both pressed and released in a column above zero, so clicks
     * that start or end in the checkbox column 0 are ignored here.
     */
    public void toggleSelect(AvailableProduct availableProduct, int pressedColumn, int releaseColumn) {
        if(pressedColumn > 0 && releaseColumn > 0) {
            productModel.toggleSelect(availableProduct);
        }
    }

    public String getAccessibleName(AvailableProduct availableProduct, int columnIndex) {
        // The checkbox column yields just the name and version; other columns add the state, for
        // example "name version Checked selected.".
        StringBuilder builder = new StringBuilder(availableProduct.getNameAndVersion());
        if(columnIndex != 0) {
            if(availableProduct.isSelected()) {
                builder.append(" ").append(CHECKED_SELECTED);
            } else {
                builder.append(" ").append(NOT_CHECKED_SELECTED);
            }
        }
        return builder.toString();
    }
}
