/* Replacement for the outside installer-engine architecture conditions: test the architecture string. */
package com.mathworks.install.condition;

import com.mathworks.install.Product;

import java.util.Collection;

/**
 * Conditions on the architecture: {@code WINDOWS} holds for "win32" and "win64", {@code WIN64}
 * only for "win64".
 */
public enum ArchConditions implements Condition {
    WINDOWS("win"),
    WIN64("win64");

    private final String prefix;

    ArchConditions(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean isSatisfied(final String arch, final Collection<Product> products) {
        return arch.startsWith(prefix);
    }
}
