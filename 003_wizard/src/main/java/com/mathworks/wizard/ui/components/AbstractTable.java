package com.mathworks.wizard.ui.components;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventTableModel;

import com.mathworks.wizard.model.AccessibleTableFormat;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Single-selection table over an event list; every cell carries the accessible name its table
 * format gives it.
 */
abstract class AbstractTable<T> extends JTable {
    protected final EventList<T> eventList;
    protected final EventTableModel<T> tableModel;
    private final AccessibleTableFormat<T> tableFormat;

    AbstractTable(final EventList<T> eventList, final AccessibleTableFormat<T> tableFormat,
                  final String name, final String accessibleName) {
        this.eventList = eventList;
        this.tableFormat = tableFormat;
        // The table model follows the event list, so later changes to the list show without
        // further calls.
        tableModel = new EventTableModel<T>(eventList, tableFormat);
        setModel(tableModel);
        // The mode belongs to the selection model, so a subclass that replaces that model must set
        // single selection again.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setName(name);
        getAccessibleContext().setAccessibleName(accessibleName);
        // This loop runs once; columns the table builds again later, for instance after a
        // structure change of the model, get the plain renderers.
        for (int i = 0; i < getColumnCount(); i++) {
            final TableColumn column = getColumnModel().getColumn(i);
            // The table format is addressed by model column, which may differ from the view
            // position once columns are moved.
            final int modelColumn = column.getModelIndex();
            column.setCellRenderer(new AccessibleCellRenderer(
                    getDefaultRenderer(tableModel.getColumnClass(modelColumn)), modelColumn));
        }
    }

    /**
     * Left-aligns the header text of the column at the given view index; the other headers keep
     * the alignment of the look and feel.
     */
    protected void leftAlignColumnAt(final int column) {
        final TableCellRenderer renderer = tableHeader.getDefaultRenderer();
        tableHeader.setDefaultRenderer(new TableCellRenderer() {
            private Integer defaultAlignment;

            @Override
            public Component getTableCellRendererComponent(final JTable table, final Object value,
                                                           final boolean isSelected, final boolean hasFocus,
                                                           final int row, final int viewColumn) {
                final Component component = renderer.getTableCellRendererComponent(table, value, isSelected,
                        hasFocus, row, viewColumn);
                if (component instanceof JLabel) {
                    // The look and feel renders every header with one shared label, so the
                    // alignment is set for each column.
                    final JLabel label = (JLabel) component;
                    if (defaultAlignment == null) {
                        // Read only once: the shared label may still hold LEFT from the
                        // left-aligned column, so reading it later would spread LEFT to every
                        // header.
                        defaultAlignment = label.getHorizontalAlignment();
                    }
                    label.setHorizontalAlignment(viewColumn == column ? SwingConstants.LEFT : defaultAlignment);
                }
                return component;
            }
        });
    }

    /**
     * Screen readers take a cell's name from the component its column renderer returns, so each
     * column's renderer sets the name there.
     */
    private final class AccessibleCellRenderer implements TableCellRenderer {
        private final TableCellRenderer renderer;
        private final int modelColumn;

        AccessibleCellRenderer(final TableCellRenderer renderer, final int modelColumn) {
            this.renderer = renderer;
            this.modelColumn = modelColumn;
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value,
                                                       final boolean isSelected, final boolean hasFocus,
                                                       final int row, final int column) {
            final Component component = renderer.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            // row is a view index; the model is read by model row, which differs once rows are
            // sorted.
            final T rowValue = tableModel.getElementAt(convertRowIndexToModel(row));
            // The component is shared by all cells, so the name is set on every call and never
            // left over from another cell.
            component.getAccessibleContext().setAccessibleName(tableFormat.getAccessibleName(rowValue, modelColumn));
            return component;
        }
    }
}
