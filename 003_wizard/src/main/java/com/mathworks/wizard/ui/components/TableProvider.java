/*
 * Exposes a table's displayed component, its data and selection models, and the component meant to
 * take focus.
 */
package com.mathworks.wizard.ui.components;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public interface TableProvider {

    JComponent getComponent();

    TableModel getTableModel();

    ListSelectionModel getTableSelectionModel();

    JComponent getFocusableComponent();
}
