/* Replacement for the outside installer-engine interface Condition: decides whether a command applies. */
package com.mathworks.install.condition;

import com.mathworks.install.Product;

import java.util.Collection;

/**
 * A test on the architecture and the products being installed.
 */
public interface Condition {
    boolean isSatisfied(String arch, Collection<Product> products);
}
