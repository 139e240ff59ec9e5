/*
 * Decorator that runs the wrapped UIProperties and then sets light gray scroll bar track and table
 * grid colors.
 */
package com.mathworks.wizard.ui.laf;

import java.awt.Color;

final class MacUIProperties implements UIProperties {
    private final UIDefaultsTable table;
    private UIProperties properties;

    MacUIProperties(UIDefaultsTable table, UIProperties properties) {
        this.table = table;
        this.properties = properties;
    }

    public void initialize() {
        // Runs first so these two values are written last and override anything the wrapped
        // instance set for them.
        properties.initialize();

        table.setProperty("ScrollBar.track", Color.lightGray); // NON-NLS
        table.setProperty("Table.gridColor", Color.lightGray); // NON-NLS
    }

    public void undo() {
        properties.undo();
        table.undo();
    }
}
