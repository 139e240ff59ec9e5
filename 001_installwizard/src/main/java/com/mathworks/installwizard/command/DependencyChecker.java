/*
 * Contract for finding which required products lack a controlling match, or an acceptable version,
 * among the selected products.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.Product;

public interface DependencyChecker {

    Product[] checkMissingControllingProducts(final Product[] requiredProducts, final Product[] selectedProducts);

    Product[] checkMissingRequiredProducts(final Product[] requiredProducts, final Product[] selectedProducts);
}
