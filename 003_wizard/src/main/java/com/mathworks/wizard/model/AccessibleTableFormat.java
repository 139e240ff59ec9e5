/*
 * A Glazed Lists advanced table format that also names each cell accessibly.
 */
package com.mathworks.wizard.model;

import ca.odell.glazedlists.gui.AdvancedTableFormat;

public interface AccessibleTableFormat<T> extends AdvancedTableFormat<T> {
    String getAccessibleName(T rowValue, int columnIndex);
}
