/* Replacement for the outside installer-utility enum InstUtilPropertyKey: names of command-line properties read by the utilities. */
package com.mathworks.instutil;

/**
 * Property names.
 */
public enum InstUtilPropertyKey {
    /**
     * Folder under which the native libraries lie, in place of the installer folder.
     */
    LIBDIR("libdir");

    private final String key;

    InstUtilPropertyKey(final String key) {
        this.key = key;
    }

    public String get() {
        return key;
    }
}
