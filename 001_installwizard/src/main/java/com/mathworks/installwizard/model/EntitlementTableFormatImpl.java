/*
 * Lays out entitlements as a three-column table of license, label and license option, every column
 * typed as String. Each row's accessible name is its license number, whatever the column.
 */
package com.mathworks.installwizard.model;

import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.model.AccessibleTableFormat;

import java.util.Comparator;

final class EntitlementTableFormatImpl implements AccessibleTableFormat<MWAEntitlement> {

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(int columnIndex) {
        switch(columnIndex) {
            case 0:
                return ResourceKeys.ENTITLEMENT_TABLE_HEADER_LICENSE.getString();
            case 1:
                return ResourceKeys.ENTITLEMENT_TABLE_HEADER_LABEL.getString();
            case 2:
                return ResourceKeys.ENTITLEMENT_TABLE_HEADER_OPTION.getString();
        }
        // Any column index outside 0 to 2 yields an empty string instead of throwing.
        return "";
    }

    public Object getColumnValue(MWAEntitlement entitlement, int columnIndex) {
        switch(columnIndex) {
            case 0:
                return getLicenseColumnValue(entitlement);
            case 1:
                return getLabelColumnValue(entitlement);
            case 2:
                return getLicenseOptionColumnValue(entitlement);
        }
        // An out-of-range column yields an empty value here as well.
        return "";
    }

    private static Object getLabelColumnValue(final MWAEntitlement entitlement) {
        return entitlement.getUserDefinedLabel();
    }

    private static Object getLicenseColumnValue(final MWAEntitlement entitlement) {
        // Entitlements whose type id equals "288", ignoring case, show their id instead of a
        // license number.
        if("288".equalsIgnoreCase(entitlement.getEntitlementTypeId())) {
            return entitlement.getId();
        }
        return entitlement.getLicenseNumber();
    }

    private static Object getLicenseOptionColumnValue(final MWAEntitlement entitlement) {
        final String licenseOption = entitlement.getLicenseOption();
        final String activationType = entitlement.getActivationType();
        // The license option and activation type are both passed into one localized message.
        return ResourceKeys.ENTITLEMENT_TABLE_LICENSE_OPTION.getString(licenseOption, activationType);
    }

    public Class<?> getColumnClass(final int columnIndex) {
        return String.class;
    }

    public Comparator<?> getColumnComparator(final int columnIndex) {
        return null;
    }

    public String getAccessibleName(MWAEntitlement entitlement, int columnIndex) {
        // The column index is ignored, so every cell in a row gets the same accessible name.
        return entitlement.getLicenseNumber();
    }
}
