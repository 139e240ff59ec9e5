/*
 * Derives a font of a given style from a base font.
 */
package com.mathworks.wizard.ui.laf;

import java.awt.Font;

interface FontProvider {
    Font getFont(int fontStyle, Font font);
}
