/* Replacement for the outside installer-engine enum InstallResourceKeys: texts from the RES_Install bundle. */
package com.mathworks.install.resources;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the installer engine. {@link #getString(Object...)} returns the key itself when the
 * bundle or key is missing.
 */
public enum InstallResourceKeys {
    ACTIVATE_MATLAB("shortcut.activate"),
    DEACTIVATE_MATLAB("shortcut.deactivate"),
    MATLAB_SHORTCUT("shortcut.product"),
    DOT_NET_BUILDER_ERROR_MESSAGE("dotnet.error"),
    INSTALLALERT_PATHDEF("installalert.pathdef"),
    EXTRACT_ERROR_TITLE("extract.error.title"),
    EXTRACT_ERROR_MESSAGE("extract.error.message"),
    LINK_ERROR("link.error"),
    FOLDER_NOT_A_FOLDER("folder.notfolder"),
    FOLDER_OTHER_RELEASE("folder.otherrelease"),
    NO_INSTALLED_PRODUCTS("uninstall.noproducts"),
    UNREADABLE_RECORD("uninstall.unreadable");

    private static final String BUNDLE_NAME = "com.mathworks.install.resources.RES_Install";

    private final String key;

    InstallResourceKeys(final String key) {
        this.key = key;
    }

    /**
     * The text, with {0}, {1}, ... replaced by the arguments.
     */
    public String getString(final Object... arguments) {
        final String text;
        try {
            text = ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        return MessageFormat.format(text, arguments);
    }
}
