/* Replacement for the outside installer-utility enum LicenseFileExt: the file name extensions of licence files. */
package com.mathworks.instutil.licensefiles;

/**
 * Licence file extensions; {@link #toString()} gives the same lower-case extension as
 * {@link #getExt()}.
 */
public enum LicenseFileExt {
    DAT(".dat"),
    LIC(".lic");

    private final String ext;

    LicenseFileExt(final String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public String toString() {
        return ext;
    }
}
