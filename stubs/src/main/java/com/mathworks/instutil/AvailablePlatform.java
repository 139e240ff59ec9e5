/* Replacement for the outside installer-utility interface AvailablePlatform: a platform the user may pick for a download. */
package com.mathworks.instutil;

/**
 * A selectable platform; its name is the architecture name, e.g. "win64".
 */
public interface AvailablePlatform {
    boolean isSelected();

    void setSelected(boolean selected);

    String getName();
}
