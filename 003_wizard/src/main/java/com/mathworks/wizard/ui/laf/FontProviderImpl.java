/*
 * Derives the requested style from a base font at the size the injected FontSizeStrategy returns;
 * with DefaultFontSize a 12pt font stays 12pt.
 */
package com.mathworks.wizard.ui.laf;

import com.google.inject.Inject;
import com.mathworks.instutil.wizard.FontSizeStrategy;

import java.awt.Font;

final class FontProviderImpl implements FontProvider {
    private final FontSizeStrategy size;

    @Inject
    FontProviderImpl(FontSizeStrategy size) {
        this.size = size;
    }

    public Font getFont(int fontStyle, Font font) {
        return font.deriveFont(fontStyle, size.getSize(font));
    }
}
