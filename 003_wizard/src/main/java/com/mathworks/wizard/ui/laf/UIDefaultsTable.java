/*
 * Reads and writes Swing UI defaults and can roll back its own writes.
 */
package com.mathworks.wizard.ui.laf;

interface UIDefaultsTable {
    void setProperty(String name, Object value);
    Object getProperty(String name);
    void undo();
}
