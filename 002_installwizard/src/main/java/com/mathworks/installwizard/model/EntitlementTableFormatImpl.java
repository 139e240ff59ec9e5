/*
 * Three-column table format for licence entitlements, showing licence, user label and option.
 * Headers come from localized resources, every column is typed as String, and no column supplies
 * its own comparator.
 */
package com.mathworks.installwizard.model;

import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.model.AccessibleTableFormat;

import java.util.Comparator;

public final class EntitlementTableFormatImpl implements AccessibleTableFormat<MWAEntitlement> {
    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int column) {
        // Column numbers outside 0 to 2 fall through to an empty header, and getColumnValue does
        // the same.
        switch (column) {
            case 0:
                return ResourceKeys.ENTITLEMENT_TABLE_HEADER_LICENSE.getString();
            case 1:
                return ResourceKeys.ENTITLEMENT_TABLE_HEADER_LABEL.getString();
            case 2:
                return ResourceKeys.ENTITLEMENT_TABLE_HEADER_OPTION.getString();
        }
        return "";
    }

    @Override
    public Object getColumnValue(MWAEntitlement entitlement, int column) {
        switch (column) {
            case 0:
                return getLicenseColumnValue(entitlement);
            case 1:
                return getLabelColumnValue(entitlement);
            case 2:
                return getOptionColumnValue(entitlement);
        }
        return "";
    }

    private static Object getLabelColumnValue(MWAEntitlement entitlement) {
        return entitlement.getUserDefinedLabel();
    }

    private static Object getLicenseColumnValue(MWAEntitlement entitlement) {
        // The type id is compared to "288" ignoring case. If it matches, the entitlement id is
        // shown instead of the licence number, and a null type id just gives the licence number.
        return ("288".equalsIgnoreCase(entitlement.getEntitlementTypeId())) ?
            entitlement.getId() : entitlement.getLicenseNumber();
    }

    private static Object getOptionColumnValue(MWAEntitlement entitlement) {
        return entitlement.getDisplayLabel();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    @Override
    public Comparator<?> getColumnComparator(int column) {
        // Null means no column comparator is supplied.
        return null;
    }

    @Override
    public String getAccessibleName(MWAEntitlement entitlement, int column) {
        // The column is ignored, so every cell of a row gets the licence number as its accessible
        // name.
        return entitlement.getLicenseNumber();
    }
}
