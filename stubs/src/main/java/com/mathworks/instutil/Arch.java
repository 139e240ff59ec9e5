/* Replacement for the outside installer-utility enum Arch: the architectures the installer knows, each with its folder name. */
package com.mathworks.instutil;

import java.util.Locale;

/**
 * Architectures; {@link #getString()} gives the lower-case name used for folders and downloads,
 * e.g. "glnxa64".
 */
public enum Arch {
    WIN32,
    WIN64,
    MACI64,
    GLNX86,
    GLNXA64;

    public String getString() {
        return name().toLowerCase(Locale.ENGLISH);
    }
}
