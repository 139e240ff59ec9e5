/*
 * Shows a table of products with a checkbox column, backed by a ProductModel, and keeps it in step
 * with that model. The constructor copies the model's available products into a Glazed Lists event
 * list for the inherited table. It also puts a live-looking checkbox into the header of column 0
 * and registers the table as an observer of the model. Row clicks, header clicks, Space and Ctrl+A
 * pass a toggle on to the table format or the model instead of editing rows. The table redraws
 * only when update() runs, which refires every row and resyncs the header checkbox.
 */
package com.mathworks.wizard.ui.components;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventTableModel;

import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.resources.WizardResourceKeys;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Generic over the product type T; uses the fields tableHeader, tableModel and eventList inherited
 * from AbstractTable.
 */
final class ProductTableImpl<T>
    extends AbstractTable<T>
    implements WizardObserver
{
    /**
     * Column 0 holds the checkboxes; the header listener and the width and renderer setup compare
     * view indexes to it, which only holds while column reordering stays off.
     */
    private static final int CHECKBOX_COLUMN_INDEX = 0;

    private final ProductModel<T> productModel;
    private final ProductTableFormat<T> productTableFormat;
    private final JCheckBox selectAllCheckBox;

    ProductTableImpl(ProductModel<T> productModel,
                 ProductTableFormat<T> productTableFormat,
                 String tableName)
    {
        // The event list is built from getAvailable() before the superclass sees it, so the rows
        // are the products available at construction; update() later refreshes those same elements
        // but never reads getAvailable() again.
        super(createEventList(productModel),
              productTableFormat,
              tableName,
              WizardResourceKeys.PRODUCT_TABLE_ACCESSIBLE.getString());
        this.productModel = productModel;
        this.productTableFormat = productTableFormat;

        // Must stay off: every lookup of column 0 below, and the header click test, treat view
        // column 0 as the checkbox column.
        tableHeader.setReorderingAllowed(false);
        // The header checkbox is only painted, never clicked as a real child; its state comes from
        // the model here and again in update(), while header clicks go through
        // ColumnHeaderListener.
        selectAllCheckBox = new JCheckBox();
        configureCheckBoxColumn(selectAllCheckBox);
        makeProductNameColumnHeaderLeftJustified();
        addMouseListener(new ProductMouseListener());
        // From here on, model notifications arrive through update(), which is the only path by
        // which rows and header reflect later model changes.
        productModel.addObserver(this);
        // Bindings go in last, after the table model they use has been created by the superclass.
        setKeyBindings();
    }

    private void makeProductNameColumnHeaderLeftJustified()
    {
        // Column 1 is a view index passed to an inherited helper, fixed in place because
        // reordering is off.
        leftAlignColumnAt(1);
    }

    private void configureCheckBoxColumn(JCheckBox checkBox)
    {
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        // Seeds the checkbox from the model before it is installed, so the first paint already
        // shows the right state.
        synchronizeCheckBoxStateWithProductModel(checkBox);
        addCheckBoxToCheckBoxColumnHeader(checkBox);
        disableCheckBoxColumnExpansion();
    }

    private void addCheckBoxToCheckBoxColumnHeader(JCheckBox checkBox)
    {
        TableColumn checkBoxColumn = tableHeader.getColumnModel().getColumn(CHECKBOX_COLUMN_INDEX);
        // ComponentHeaderRenderer returns the header value itself, so the checkbox set as the
        // value on the next line becomes what is painted.
        checkBoxColumn.setHeaderRenderer(new ComponentHeaderRenderer());
        checkBoxColumn.setHeaderValue(checkBox);
        // The listener sits on the whole header, so it must work out for itself which column was
        // clicked.
        tableHeader.addMouseListener(new ColumnHeaderListener());
    }

    private void synchronizeCheckBoxStateWithProductModel(JCheckBox checkBox)
    {
        // Ticked only when the model reports allLatestSelected(); any partial selection leaves the
        // header checkbox clear.
        boolean allProductsAreSelected = productModel.allLatestSelected();
        checkBox.setSelected(allProductsAreSelected);
    }

    private void disableCheckBoxColumnExpansion()
    {
        TableColumn checkBoxColumn = getColumnModel().getColumn(CHECKBOX_COLUMN_INDEX);
        // Capping the maximum at the minimum width stops this column from widening when the table
        // is resized, so spare width goes to the other columns.
        checkBoxColumn.setMaxWidth(checkBoxColumn.getMinWidth());
    }

    private static <T> EventList<T> createEventList(ProductModel<T> productModel)
    {
        EventList<T> eventList = new BasicEventList<T>();
        // Copies the element references at this moment; later changes to the model's available
        // list do not reach this list.
        eventList.addAll(productModel.getAvailable());
        return eventList;
    }

    public void addTableModelListener(TableModelListener listener)
    {
        // Listeners go on the inherited EventTableModel, so they also receive the row update
        // events that update() causes.
        tableModel.addTableModelListener(listener);
    }

    private void setKeyBindings()
    {
        InputMap inputMap = getInputMap();
        ActionMap actionMap = getActionMap();
        // Space toggles the product in the selected row; it needs a selected row, which
        // processFocusEvent supplies when focus arrives from outside.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "select");
        actionMap.put("select", getSelectionAction(tableModel));
        // The char 'A' widens to int 65, so this picks the keyCode overload and binds Ctrl with
        // VK_A; the action toggles all products, like a header click.
        inputMap.put(KeyStroke.getKeyStroke('A', InputEvent.CTRL_DOWN_MASK), "all");
        actionMap.put("all", new SelectAllAction());
    }

    private Action getSelectionAction(final EventTableModel<T> eventTableModel)
    {
        return new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The table's row selection only says which row Space acts on; the product's own
                // selected state is changed only by the model.
                int selectedRow = ProductTableImpl.this.getSelectedRow();
                T product = eventTableModel.getElementAt(selectedRow);
                productModel.toggleSelect(product);
            }
        };
    }

    protected void processFocusEvent(FocusEvent e)
    {
        super.processFocusEvent(e);
        Component oppositeComponent = e.getOppositeComponent();
        if (oppositeComponent != null)
        {
            Container oppositeContainer = oppositeComponent.getParent();
            // Only focus that arrives from outside counts; focus coming back from a child of the
            // table, such as a cell editor, has the table as parent and is ignored, so an existing
            // position is kept.
            if (e.getID() == FocusEvent.FOCUS_GAINED && oppositeContainer != null && !oppositeContainer.equals(this))
            {
                int[] selectedRows = getSelectedRows();
                int[] selectedColumns = getSelectedColumns();
                // With rows present and nothing selected, cell (0, 0) is selected so Space has a
                // target; an empty list is skipped because row 0 would not exist.
                if (!eventList.isEmpty() && selectedRows.length == 0 && selectedColumns.length == 0)
                {
                    setColumnSelectionInterval(0, 0);
                    setRowSelectionInterval(0, 0);
                }
            }
        }
    }

    @Override
    public void editingStopped(ChangeEvent e)
    {
        super.editingStopped(e);
        // Pulls focus back from the finished editor so the table's key bindings work again without
        // an extra click.
        requestFocusInWindow();
    }

    public void update()
    {
        // Setting each element to itself changes no data but makes Glazed Lists fire an update
        // event per row, so every row is redrawn with the model's current state.
        for (int i=0;i < eventList.size();i++)
        {
            eventList.set(i, eventList.get(i));
        }
        synchronizeCheckBoxStateWithProductModel(selectAllCheckBox);
        // The checkbox is painted by a renderer, not laid out as a child, so the header must be
        // invalidated and repainted to show its new state.
        tableHeader.invalidate();
        tableHeader.repaint();
    }

    private class SelectAllAction
        extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            // Same effect as clicking the header checkbox; what toggling all means is left to the
            // model.
            productModel.toggleSelectAll();
        }
    }

    private final class ProductMouseListener extends MouseAdapter
    {
        /**
         * Remembers where the left button went down, so a toggle happens only when it is released
         * on the same row.
         */
        private int pressedRow = 0;

        private int pressedColumn = 0;

        public void mousePressed(MouseEvent e)
        {
            if (e.getButton() == MouseEvent.BUTTON1)
            {
                JTable table = (JTable) e.getSource();
                Point point = new Point(e.getX(), e.getY());
                pressedRow = table.rowAtPoint(point);
                pressedColumn = table.columnAtPoint(point);
            }
        }

        public void mouseReleased(MouseEvent e)
        {
            if (e.getButton() == MouseEvent.BUTTON1)
            {
                JTable table = (JTable) e.getSource();
                Point point = new Point(e.getX(), e.getY());
                int releaseRow = table.rowAtPoint(point);
                int releaseColumn = table.columnAtPoint(point);
                // Example: press on row 3, column 0 and release on row 3, column 2 calls
                // toggleSelect(product of row 3, 0, 2); releasing on row 4 does nothing. The
                // format decides from both columns whether to toggle.
                if (releaseRow == pressedRow)
                {
                    T selectedObject = tableModel.getElementAt(releaseRow);
                    productTableFormat.toggleSelect(selectedObject, pressedColumn, releaseColumn);
                }
            }
        }
    }

    private class ColumnHeaderListener extends MouseAdapter
    {
        public void mouseClicked(MouseEvent e)
        {
            JTableHeader tableHeader = (JTableHeader) e.getSource();
            JTable table = tableHeader.getTable();
            TableColumnModel columnModel = table.getColumnModel();
            // getColumnIndexAtX gives a view index, or -1 outside every column; it equals the
            // model index only because reordering is off.
            int columnIndexAtClick = columnModel.getColumnIndexAtX(e.getX());
            if (columnIndexAtClick == CHECKBOX_COLUMN_INDEX && e.getButton() == MouseEvent.BUTTON1)
            {
                productModel.toggleSelectAll();
            }
        }
    }

    private static class ComponentHeaderRenderer implements TableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
        {
            // The cast holds because the only column given this renderer has a JCheckBox as its
            // header value.
            return (Component) value;
        }
    }
}
