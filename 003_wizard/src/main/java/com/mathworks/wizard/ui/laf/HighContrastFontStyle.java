/*
 * Font style strategy that always picks bold, for high contrast displays.
 */
package com.mathworks.wizard.ui.laf;

import java.awt.Font;

final class HighContrastFontStyle implements FontStyleStrategy {
    public int getStyle() {
        return Font.BOLD;
    }
}
