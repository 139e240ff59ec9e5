/*
 * Font size strategy that keeps a font's own size, fractional part included.
 */
package com.mathworks.wizard.ui.laf;

import com.mathworks.instutil.wizard.FontSizeStrategy;

import java.awt.Font;

final class DefaultFontSize implements FontSizeStrategy {
    public float getSize(Font font) {
        return font.getSize2D();
    }
}
