/* Replacement for the outside installer-engine interface Product: a product the engine knows by number and version. */
package com.mathworks.install;

/**
 * A product, identified by its product number; several versions of one number may exist.
 */
public interface Product {
    String getName();

    /**
     * The name and the version separated by a space, e.g. "Example 1.2".
     */
    String getNameAndVersion();

    int getProductNumber();

    String getVersion();

    /**
     * True for a product that other products need before they can be used.
     */
    boolean isControlling();

    /**
     * The architecture the product is built for, e.g. "glnxa64".
     */
    String getArchitecture();
}
