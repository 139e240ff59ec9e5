/*
 * An installation option with a display name and a selected flag.
 */
package com.mathworks.wizard.model;

public interface InstallationOptionModel {
    String getDisplayName();

    boolean isSelected();

    void setSelected(boolean selected);
}
