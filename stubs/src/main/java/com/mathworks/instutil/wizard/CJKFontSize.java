/* Replacement for the outside installer-utility class CJKFontSize: keeps fonts large enough for Chinese, Japanese and Korean glyphs. */
package com.mathworks.instutil.wizard;

import java.awt.Font;

/**
 * Ideographic glyphs are hard to read below 12 points, so smaller fonts are raised to that size.
 */
public final class CJKFontSize implements FontSizeStrategy {
    private static final float MINIMUM_SIZE = 12f;

    public float getSize(Font font) {
        return Math.max(font.getSize2D(), MINIMUM_SIZE);
    }
}
