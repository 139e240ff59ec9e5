/*
 * Font style strategy that always picks the plain style.
 */
package com.mathworks.wizard.ui.laf;

import java.awt.Font;

final class DefaultFontStyle implements FontStyleStrategy {
    public int getStyle() {
        return Font.PLAIN;
    }
}
