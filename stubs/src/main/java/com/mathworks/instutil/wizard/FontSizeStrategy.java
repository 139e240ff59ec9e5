/* Replacement for the outside installer-utility type FontSizeStrategy: chooses the size of the wizard's fonts. */
package com.mathworks.instutil.wizard;

import java.awt.Font;

/**
 * Gives the size in points at which a font is shown.
 */
public interface FontSizeStrategy {
    float getSize(Font font);
}
