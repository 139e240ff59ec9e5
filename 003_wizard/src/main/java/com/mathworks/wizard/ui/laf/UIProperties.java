/*
 * Applies the wizard's UI defaults and reverts them.
 */
package com.mathworks.wizard.ui.laf;

public interface UIProperties {
    void initialize();
    void undo();
}
