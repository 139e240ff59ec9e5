/* Replacement for the outside installer-engine product conditions: test whether a product is among those installed. */
package com.mathworks.install.condition;

import com.mathworks.install.Product;

import java.util.Collection;

/**
 * Conditions that hold when a product is among the products. Products are known by the numbers
 * the installer uses for them; the others by name: a product whose name, with spaces and hyphens
 * turned into underscores, equals the constant's name (ignoring case).
 */
public enum ProductConditions implements Condition {
    LICENSE_MANAGER(0),
    MATLAB(1),
    MATLAB_COMPILER(28),
    XPC_TARGET(56),
    EXCEL_BUILDER(67),
    MATLAB_DISTRIBUTED_COMPUTING_ENGINE(94),
    DOT_NET_BUILDER(106),
    SIMULINK_VERIFICATION_AND_VALIDATION(-1),
    MODEL_BASED_CALIBRATION_TOOLBOX(-1),
    GAUGES_BLOCKSET(-1),
    DISTRIBUTED_COMPUTING_TOOLBOX(-1),
    DATA_ACQUISITION_TOOLBOX(-1);

    /**
     * The product number, or -1 to match by name.
     */
    private final int productNumber;

    ProductConditions(final int productNumber) {
        this.productNumber = productNumber;
    }

    @Override
    public boolean isSatisfied(final String arch, final Collection<Product> products) {
        for (Product product : products) {
            if (productNumber >= 0 ? product.getProductNumber() == productNumber
                    : product.getName().replaceAll("[ -]", "_").equalsIgnoreCase(name())) {
                return true;
            }
        }
        return false;
    }
}
