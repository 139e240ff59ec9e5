package com.mathworks.wizard.ui;

/**
 * The different visibility configurations and selection states for a check box.
 */
public enum CheckBoxConfiguration {
    /**
     * Visible and selected.
     */
    SELECTED,

    /**
     * Visible and not selected.
     */
    VISIBLE_NOT_SELECTED,

    /**
     * Not visible.
     */
    NOT_VISIBLE;
}
