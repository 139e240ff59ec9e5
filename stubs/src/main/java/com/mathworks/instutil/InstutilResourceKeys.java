/* Replacement for the outside installer-utility enum InstutilResourceKeys: texts from the RES_instutil_notranslation bundle. */
package com.mathworks.instutil;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the utility bundle. {@link #getString(Object...)} never throws for a missing bundle or
 * key (the key itself is returned), since it runs in other classes' static initialisers.
 */
public enum InstutilResourceKeys {
    TRADEMARK("trademark"),
    RELEASE("release"),
    MATLABVERSION("version"),
    PLATFORM_DISPLAY_NAME_WIN32("platform.win32"),
    PLATFORM_DISPLAY_NAME_WIN64("platform.win64"),
    PLATFORM_DISPLAY_NAME_MACI64("platform.maci64"),
    PLATFORM_DISPLAY_NAME_GLNXA64("platform.glnxa64"),
    BROWSER_ERROR_TITLE("browser.error.title"),
    BROWSER_ERROR_MESSAGE("browser.error.message"),
    EMAIL_VERIFICATION_TITLE("email.verification.title"),
    EMAIL_VERIFICATION_MESSAGE("email.verification.message");

    private static final String BUNDLE_NAME = "com.mathworks.instutil.resources.RES_instutil_notranslation";

    private final String key;

    InstutilResourceKeys(final String key) {
        this.key = key;
    }

    /**
     * The text, with {0}, {1}, ... replaced by the arguments.
     */
    public String getString(final Object... arguments) {
        String text;
        try {
            text = ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        return MessageFormat.format(text, arguments);
    }
}
