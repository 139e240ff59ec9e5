/* Replacement for the outside installer-engine interface AvailableProduct: a product an installer offers, with its selection. */
package com.mathworks.install;

/**
 * A product offered by an installer. It is installed when it is selected and may be overwritten.
 */
public interface AvailableProduct extends Product {
    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * False when the user chose to keep the copy already in the destination folder.
     */
    void setOverwrite(boolean overwrite);

    /**
     * True when the product is selected and may be overwritten.
     */
    boolean canInstall();
}
