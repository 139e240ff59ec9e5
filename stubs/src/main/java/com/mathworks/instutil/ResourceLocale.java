/* Replacement for the outside installer-utility class ResourceLocale: loads resource bundles for one locale. */
package com.mathworks.instutil;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Loads resource bundles for the locale chosen by {@link ResourceLocaleFactory}.
 */
public final class ResourceLocale {
    private final Locale locale;

    ResourceLocale(final Locale locale) {
        this.locale = locale;
    }

    /**
     * @throws MissingResourceException when no bundle of that name exists
     */
    public ResourceBundle getBundle(final String baseName) {
        return ResourceBundle.getBundle(baseName, locale);
    }
}
