/*
 * Lists the installer's property keys, each paired with the string that get() returns, e.g.
 * DESTINATION.get() gives "destinationFolder".
 */
package com.mathworks.installwizard;

/**
 * Property keys for the installer
 */
public enum InstallWizardPropertyKey {
  DESTINATION ("destinationFolder"),
  FILE_INSTALLATION_KEY ("fileInstallationKey"),
  LICENSE ("agreeToLicense"),
  DESKTOP_SHORTCUT ("desktopShortcut"),
  START_MENU_SHORTCUT ("startMenuShortcut"),
  COMPONENTDUPES ("componentDupes"),
  LMGR_FILES ("lmgrFiles"),
  LMGR_SERVICE ("lmgrService"),
  PREFS("prefs");

  private final String val;

  InstallWizardPropertyKey(String val) {
    this.val = val;
  }

  public String get() {
    return val;
  }
}
