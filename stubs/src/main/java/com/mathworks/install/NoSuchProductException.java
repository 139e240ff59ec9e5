/* Replacement for the outside installer-engine exception NoSuchProductException: no archive holds the product. */
package com.mathworks.install;

/**
 * Thrown when the archives read hold no product of the given number.
 */
public class NoSuchProductException extends Exception {
    NoSuchProductException(final int productNumber) {
        super("No product number " + productNumber + " in the archives");
    }
}
