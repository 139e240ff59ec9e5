/*
 * Checks selected products against an array of available dependencies, matching them by product
 * number. A required product is met only by a dependency whose version compares at zero or above
 * against its own. A controlling product needs only a product-number match. Both checks collect
 * misses in insertion order and return them as an array, which is empty when nothing is missing.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.Product;
import com.mathworks.instutil.VersionUtils;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class DependencyCheckerImpl implements DependencyChecker {
    
    @Override
    public Product[] checkMissingControllingProducts(final Product[] selectedProducts, final Product[] dependencies) {
        final Collection<Product> missingProducts = new LinkedHashSet<Product>();
        for (final Product selectedProduct : selectedProducts) {
            if (selectedProduct.isControlling()) {
                if (!isDependencyMatched(selectedProduct, dependencies)) {
                    missingProducts.add(selectedProduct);
                } else {
                    break;
                }
            }

            if (!missingProducts.isEmpty())
                break;
        }
        return missingProducts.toArray(new Product[missingProducts.size()]);
    }

    @Override
    public Product[] checkMissingRequiredProducts(final Product[] selectedProducts, final Product[] dependencies) {
        final Collection<Product> missingProducts = new LinkedHashSet<Product>();
        for (final Product selectedProduct : selectedProducts) {
            // Every selected product is tested. With an empty dependency array, each one is
            // reported missing.
            if (!isDependencySatisfied(selectedProduct, dependencies))
                missingProducts.add(selectedProduct);
        }
        return missingProducts.toArray(new Product[missingProducts.size()]);
    }

    public static boolean satisfiesDependency(final Product dependency, final Product required) {
        // compareVersionNumbers above -1 means a result of zero or more, so the dependency's
        // version must not be ordered below the required one.
        return matchesDependency(dependency, required) &&
            VersionUtils.compareVersionNumbers(dependency.getVersion(), required.getVersion()) > -1;
    }

    public static boolean matchesDependency(final Product dependency, final Product required) {
        return dependency.getProductNumber() == required.getProductNumber();
    }

    private static boolean isDependencySatisfied(final Product required,
                                                 final Product[] dependencies)
    {
        for (final Product dependency : dependencies)
            if (satisfiesDependency(dependency, required))
                return true;
        return false;
    }

    private static boolean isDependencyMatched(final Product required,
                                               final Product[] dependencies)
    {
        for (final Product dependency : dependencies)
            if (matchesDependency(dependency, required))
                return true;
        return false;
    }
}
