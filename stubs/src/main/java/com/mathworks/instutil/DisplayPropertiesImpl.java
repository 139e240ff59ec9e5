/* Stand-in for the native display-settings reader: reads the high-contrast setting from the AWT desktop properties. */
package com.mathworks.instutil;

import java.awt.Toolkit;

/**
 * Stand-in for the native display-settings library: the high-contrast setting comes from the AWT
 * desktop property "win.highContrast.on", which only Windows provides (elsewhere it is false).
 */
public final class DisplayPropertiesImpl implements DisplayProperties {
    /**
     * @param nativeLibraryPath folder of the native libraries (none is loaded)
     */
    public DisplayPropertiesImpl(final String nativeLibraryPath) throws JNIException {
    }

    @Override
    public boolean isHighContrast() {
        return Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.highContrast.on"));
    }
}
