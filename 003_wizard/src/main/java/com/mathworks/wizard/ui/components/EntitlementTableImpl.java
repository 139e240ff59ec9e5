package com.mathworks.wizard.ui.components;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardResourceKeys;

import java.util.Arrays;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

/**
 * Table of the entitlements in the model; the selected row is written to the selected model.
 */
final class EntitlementTableImpl<T> extends AbstractTable<T> {

    EntitlementTableImpl(final Model<T[]> entitlements, final Model<T> selected,
                         final AccessibleTableFormat<T> tableFormat, final String name) {
        super(createEventList(entitlements), tableFormat, name,
              WizardResourceKeys.ENTITLEMENT_SELECTION_TABLE_ACCESSIBLE.getString());
        // The model is set before any selection listener runs, so listeners that read it see the
        // new row.
        setSelectionModel(new DefaultListSelectionModel() {
            @Override
            protected void fireValueChanged(final int firstIndex, final int lastIndex, final boolean isAdjusting) {
                final int row = getMinSelectionIndex();
                // With nothing selected the minimum index is -1, which writes null into the model.
                selected.set(row < 0 ? null : tableModel.getElementAt(row));
                super.fireValueChanged(firstIndex, lastIndex, isAdjusting);
            }
        });
        // The new selection model starts in multiple-interval mode, so single selection set by the
        // superclass is lost and is set again.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A value not in the list, or null, gives -1 and leaves no row selected.
        final int row = eventList.indexOf(selected.get());
        if (row >= 0) {
            setRowSelectionInterval(row, row);
        }
    }

    private static <T> EventList<T> createEventList(final Model<T[]> entitlements) {
        final EventList<T> eventList = new BasicEventList<T>();
        if (entitlements.get() != null) {
            // A null array gives an empty table.
            eventList.addAll(Arrays.asList(entitlements.get()));
        }
        return eventList;
    }
}
