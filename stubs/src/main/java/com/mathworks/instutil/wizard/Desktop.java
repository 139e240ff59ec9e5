/* Replacement for the outside installer-utility class Desktop: opens help pages in the system browser through java.awt.Desktop. */
package com.mathworks.instutil.wizard;

import java.io.IOException;
import java.net.URI;

/**
 * The system browser, where the platform offers one.
 */
public class Desktop {

    /**
     * False when headless or when the platform cannot open a browser.
     */
    public boolean isDesktopSupported() {
        return java.awt.Desktop.isDesktopSupported()
            && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE);
    }

    public void browse(URI uri) throws IOException {
        java.awt.Desktop.getDesktop().browse(uri);
    }
}
