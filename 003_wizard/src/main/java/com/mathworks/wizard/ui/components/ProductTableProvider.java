/*
 * Exposes a product table's component and its table-model listener registration.
 */
package com.mathworks.wizard.ui.components;

import javax.swing.JComponent;
import javax.swing.event.TableModelListener;

public interface ProductTableProvider
{
    void addTableModelListener(TableModelListener listener);

    JComponent getComponent();
}
