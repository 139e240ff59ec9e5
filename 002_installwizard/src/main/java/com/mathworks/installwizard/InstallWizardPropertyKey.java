/*
 * Lists the wizard's setting keys, each paired with the property-name string returned by get for
 * looking it up.
 */
package com.mathworks.installwizard;

public enum InstallWizardPropertyKey {
    DESTINATION("destinationFolder"),
    FILE_INSTALLATION_KEY("fileInstallationKey"),
    LICENSE("agreeToLicense"),
    DESKTOP_SHORTCUT("desktopShortcut"),
    START_MENU_SHORTCUT("startMenuShortcut"),
    COMPONENTDUPES("componentDupes"),
    LMGR_FILES("lmgrFiles"),
    LMGR_SERVICE("lmgrService"),
    PREFS("prefs"),
    USERNAME("userName"),
    PASSWORD("password"),
    ACTIVATION_KEY("activationKey"),
    DOWNLOAD_FOLDER("downloadFolder"),
    ARCHIVES("archives"),
    LICENSE_NUMBER("licenseNumber");
    

    /**
     * Property name exactly as written in the enum constant's declaration, such as
     * "destinationFolder".
     */
    private final String val;

    InstallWizardPropertyKey(final String val) {
        this.val = val;
    }

    public String get() {
        return val;
    }
}
