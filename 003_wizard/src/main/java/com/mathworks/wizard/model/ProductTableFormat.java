/*
 * A writable, accessible table format that also toggles a row from its press and release columns.
 */
package com.mathworks.wizard.model;

import ca.odell.glazedlists.gui.WritableTableFormat;

public interface ProductTableFormat<T> extends AccessibleTableFormat<T>, WritableTableFormat<T> {
    void toggleSelect(T rowValue, int pressedColumn, int releaseColumn);
}
