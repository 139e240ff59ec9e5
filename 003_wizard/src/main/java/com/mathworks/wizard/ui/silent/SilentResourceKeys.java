/*
 * Error texts for the silent steps, each constant naming a key in one resource bundle and
 * formatting its text on demand.
 */
package com.mathworks.wizard.ui.silent;

import com.mathworks.instutil.PlatformImpl;
import com.mathworks.instutil.ResourceLocaleFactory;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public enum SilentResourceKeys {
    WELCOME_ERROR("welcome.error"),
    LICENSE_AGREEMENT_ERROR("licenseagreement.error"),
    FIK_ERROR("fik.error"),
    PRODUCT_SELECTION_ERROR("productselection.error"),
    FOLDER_SELECTION_ERROR("folderselection.error"),
    LICENSE_FILE_ERROR("licensefile.error"),
    USERACCOUNT_ERROR("useraccount.error"),
    ACTIVATION_KEY_ERROR("activationkey.error");

    private static final String BUNDLE_NAME = "com.mathworks.wizard.ui.silent.resources.RES_Silent_notranslation";
    /**
     * Loaded once when the enum class is initialised, with the locale chosen by
     * ResourceLocaleFactory for the current platform.
     */
    private static final ResourceBundle BUNDLE =
            ResourceLocaleFactory.createResourceLocale(new PlatformImpl()).getBundle(BUNDLE_NAME);

    private final String resourceKey;

    SilentResourceKeys(final String aResourceKey) {
        resourceKey = aResourceKey;
    }

    public String getString(Object... args) {
        // Formats even with no arguments, so a placeholder such as {0} stays as written and
        // doubled single quotes collapse to one.
        return MessageFormat.format(getBundleString(), args);
    }

    private String getBundleString() {
        return BUNDLE.getString(resourceKey);
    }
}
