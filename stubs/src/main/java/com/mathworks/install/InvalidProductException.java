/* Replacement for the outside installer-engine exception InvalidProductException: products missing from the archives. */
package com.mathworks.install;

/**
 * Thrown when products to be added are not found in the archives read.
 */
public class InvalidProductException extends Exception {
    private final String names;

    InvalidProductException(final String names) {
        super("Products not found in the archives: " + names);
        this.names = names;
    }

    /**
     * The missing products' names, separated by commas.
     */
    public String getNamesOfInvalidProducts() {
        return names;
    }
}
