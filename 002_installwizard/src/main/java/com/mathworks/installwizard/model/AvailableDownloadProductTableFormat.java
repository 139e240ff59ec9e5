/*
 * Table format for the download product list, where a product whose download size is zero counts
 * as already downloaded. Such products show an unchecked, non-editable checkbox and gray italic
 * HTML text, and clicks on them toggle nothing. The third, notes column appears only when the
 * product model reports that some product was downloaded before.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.ProductModel;

final class AvailableDownloadProductTableFormat extends AbstractProductTableFormat {
    AvailableDownloadProductTableFormat(ProductModel<AvailableProduct> displayedProducts) {
        super(displayedProducts);
    }

    public Object getColumnValue(AvailableProduct product, int column) {
        Object columnValue = null;
        switch (column) {
            case 0:
                // Downloaded products always show unchecked, whatever their stored selection is.
                columnValue = this.notDownloaded(product) && product.isSelected();
                break;
            case 1:
                columnValue = product.getName() + ' ' + product.getVersion();
                // E.g. a downloaded Foo 1.2 shows as "<html><i><font color="gray">Foo
                // 1.2</font></i></html>".
                if (this.isDownloaded(product)) {
                    columnValue = this.getFormattedDownloadedString((String) columnValue);
                }
                break;
            case 2:
                if (this.isDownloaded(product)) {
                    columnValue = this.getFormattedDownloadedString(ResourceKeys.ALREADY_DOWNLOADED.getString());
                } else {
                    columnValue = "";
                }
                break;
            default:
                throw new IllegalStateException();
        }

        return columnValue;
    }

    public boolean isEditable(AvailableProduct product, int column) {
        return column == 0 && this.notDownloaded(product);
    }

    /**
     * Ignored for downloaded products and for column 0, whose checkbox edits go through
     * setColumnValue.
     */
    public void toggleSelect(AvailableProduct product, int column, int count) {
        if (count > 0 && this.notDownloaded(product)) {
            if (column > 0) {
                this.productModel.toggleSelect(product);
            }
        }

    }

    private String getFormattedDownloadedString(String originalString) {
        return "<html><i><font color=\"gray\">" + originalString + "</font></i></html>";
    }

    private boolean notDownloaded(AvailableProduct product) {
        return !this.isDownloaded(product);
    }

    /**
     * A zero download size is the only test for downloaded.
     */
    private boolean isDownloaded(AvailableProduct product) {
        return product.getDownloadSize() == 0L;
    }

    public int getColumnCount() {
        // Two columns when nothing was downloaded earlier, so column 2 is only requested when the
        // notes column is shown.
        return this.productModel.isAnyProductPreviouslyDownloaded() ? 3 : 2;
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
