/* Replacement for the outside installer-engine enum InstallOptionType: the kinds of install and uninstall options. */
package com.mathworks.install;

/**
 * Kinds of options an installer offers. The symbolic link kinds name the program they link, e.g.
 * {@code MEX_SYMBOLIC_LINK} links {@code bin/mex}.
 */
public enum InstallOptionType {
    LICENSE_SERVICE,
    CLIENT_LICENSE_FILE,
    SERVER_LICENSE_FILE,
    SERVER_AND_CLIENT_LICENSE_FILE,
    FILE_ASSOCIATION,
    MEX_SYMBOLIC_LINK,
    MATLAB_SYMBOLIC_LINK,
    MCC_SYMBOLIC_LINK,
    MBUILD_SYMBOLIC_LINK,
    DESKTOP_SHORTCUT,
    START_MENU_SHORTCUT,
    /**
     * Uninstall option: also delete the user's preferences folder (the context).
     */
    PREFERENCES
}
