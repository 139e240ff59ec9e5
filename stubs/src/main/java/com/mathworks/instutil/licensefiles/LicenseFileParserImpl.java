/* Replacement for the outside installer-utility class LicenseFileParserImpl: reads the text of a licence file. */
package com.mathworks.instutil.licensefiles;

import java.util.Locale;

/**
 * Reads licence file text: lines whose first word is a keyword, '#' comments, and a backslash at
 * the end of a line continuing it on the next.
 */
public final class LicenseFileParserImpl {
    private static final String SERVER = "SERVER";

    public LicenseFileParserImpl() {
    }

    /**
     * True when the text, a single line or a whole licence file, has a SERVER line: the keyword
     * SERVER followed by at least a host name and a host id.
     */
    public boolean containsServerLine(final String text) {
        for (final String line : text.replace("\r", "").replaceAll("\\\\[ \\t]*\\n", " ").split("\n")) {
            final String trimmed = line.trim();
            if (trimmed.startsWith("#")) {
                continue;
            }
            final String[] words = trimmed.split("\\s+");
            if (words.length >= 3 && words[0].toUpperCase(Locale.ENGLISH).equals(SERVER)) {
                return true;
            }
        }
        return false;
    }
}
