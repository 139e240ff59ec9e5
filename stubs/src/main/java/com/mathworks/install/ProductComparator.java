/* Replacement for the outside installer-engine class ProductComparator: the order in which products are listed. */
package com.mathworks.install;

import java.util.Comparator;

/**
 * Orders products by name (ignoring case), and the versions of one product newest first.
 */
public final class ProductComparator implements Comparator<AvailableProduct> {
    public ProductComparator() {
    }

    @Override
    public int compare(final AvailableProduct first, final AvailableProduct second) {
        final int byName = first.getName().compareToIgnoreCase(second.getName());
        if (byName != 0) {
            return byName;
        }
        final int byNumber = Integer.compare(first.getProductNumber(), second.getProductNumber());
        return byNumber != 0 ? byNumber : ArchiveProduct.compareVersions(second.getVersion(), first.getVersion());
    }
}
