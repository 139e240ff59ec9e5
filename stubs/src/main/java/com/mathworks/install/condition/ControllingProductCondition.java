/* Replacement for the outside installer-engine class ControllingProductCondition: holds when a controlling product is among the products. */
package com.mathworks.install.condition;

import com.mathworks.install.Product;

import java.util.Collection;

/**
 * Holds when any of the products is a controlling product.
 */
public final class ControllingProductCondition implements Condition {
    public ControllingProductCondition() {
    }

    @Override
    public boolean isSatisfied(final String arch, final Collection<Product> products) {
        for (Product product : products) {
            if (product.isControlling()) {
                return true;
            }
        }
        return false;
    }
}
