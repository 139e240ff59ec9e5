/*
 * An install option's selected flag plus a context string.
 */
package com.mathworks.wizard.model;

public interface InstallOptionModel {
    String getContext();

    void setContext(String format);

    boolean isSelected();

    void setSelected(boolean b);
}
