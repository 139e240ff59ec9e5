package com.mathworks.installwizard.command;

import com.mathworks.install.Product;
import com.mathworks.util.VersionUtils;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * 
 * {@code DependencyCheckerImpl} is a utility class to find
 * 
 * <ul>
 * <li>the controlling Products that are not matched by the
 * selected products.</li>
 * <li>the required Products that are not satisfied by the selected
 * products.</li>
 * </ul>
 * 
 */
public final class DependencyCheckerImpl implements DependencyChecker {

    /**
     * Returns the first controlling Product if it is not matched by
     * {@code selectedProducts}; stops at the first controlling Product.
     */
    @Override
    public Product[] checkMissingControllingProducts(final Product[] requiredProducts,
                                                     final Product[] selectedProducts) {
        // A linked set keeps the input order and drops duplicates.
        final Collection<Product> missingProducts = new LinkedHashSet<Product>();
        for (final Product requiredProduct : requiredProducts) {
            if (requiredProduct.isControlling()) {
                if (isDependencyMatched(requiredProduct, selectedProducts)) {
                    // Stops at the first controlling product, whether it matched or not, so later
                    // controlling products are never checked.
                    break;
                } else {
                    missingProducts.add(requiredProduct);
                }
            }

            // Redundant with the else branch, but it leaves the result at most one product long.
            if (!missingProducts.isEmpty()) {
                break;
            }
        }
        return missingProducts.toArray(new Product[missingProducts.size()]);
    }

    /**
     * Returns Products that are not satisfied by {@code selectedProducts}.
     */
    @Override
    public Product[] checkMissingRequiredProducts(final Product[] requiredProducts,
                                                  final Product[] selectedProducts) {
        final Collection<Product> missingProducts = new LinkedHashSet<Product>();
        for (final Product dependencyProduct : requiredProducts) {
            // Unlike the controlling check, this needs the same product number with an equal or
            // newer version.
            if (!isDependencySatisfied(dependencyProduct, selectedProducts)) {
                missingProducts.add(dependencyProduct);
            }
        }
        return missingProducts.toArray(new Product[missingProducts.size()]);
    }

    /**
     * Returns true when {@code product} is same as or newer version of {@code dependency} product
     * 
     * @return true when {@code product} is same as or newer version of {@code dependency}, false
     *         otherwise
     */
    public static boolean satisfiesDependency(final Product product, final Product dependency) {
        final boolean matches = matchesDependency(product, dependency);
        if (matches) {
            final int relation = VersionUtils.compareVersionNumbers(product.getVersion(), dependency.getVersion());
            // A relation above -1 means the version is equal or newer.
            return relation > -1;
        }

        return false;
    }

    /**
     * Returns true when {@code product} is the same product as the {@code dependency}, regardless
     * of version.
     */
    public static boolean matchesDependency(final Product product, final Product dependency) {
        return product.getProductNumber() == dependency.getProductNumber();
    }

    private static boolean isDependencySatisfied(final Product dependency, final Product[] products) {
        for (final Product product : products) {
            if (satisfiesDependency(product, dependency)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isDependencyMatched(final Product dependency, final Product[] products) {
        for (final Product product : products) {
            if (matchesDependency(product, dependency)) {
                return true;
            }
        }
        return false;
    }
}
