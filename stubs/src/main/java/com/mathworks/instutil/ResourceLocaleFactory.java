/* Replacement for the outside installer-utility class ResourceLocaleFactory: picks the locale for resource bundles. */
package com.mathworks.instutil;

import java.util.Locale;

/**
 * Creates the {@link ResourceLocale} for the user's locale.
 */
public final class ResourceLocaleFactory {
    private ResourceLocaleFactory() {
    }

    /**
     * Users with a Chinese, Japanese or Korean language get bundles for their locale; everybody
     * else gets the English ones.
     */
    public static ResourceLocale createResourceLocale(final Platform platform) {
        return new ResourceLocale(platform.isCJK() ? Locale.getDefault() : Locale.ENGLISH);
    }
}
