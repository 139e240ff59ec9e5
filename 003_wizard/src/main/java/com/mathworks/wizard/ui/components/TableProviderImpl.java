/*
 * Pairs a JTable with the component that displays it, such as the scroll pane the factory wraps
 * around it. Model and selection queries go to the table, and focus goes to the table rather than
 * the wrapper.
 */
package com.mathworks.wizard.ui.components;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

final class TableProviderImpl implements TableProvider {

    private final JTable table;
    private final JComponent comp;

    TableProviderImpl(JTable table, JComponent comp) {
        this.table = table;
        this.comp = comp;
    }

    @Override
    public JComponent getComponent() {
        return comp;
    }

    @Override
    public TableModel getTableModel() {
        // Read from the table on each call.
        return table.getModel();
    }

    @Override
    public ListSelectionModel getTableSelectionModel() {
        return table.getSelectionModel();
    }

    @Override
    public JComponent getFocusableComponent() {
        return table;
    }
}
