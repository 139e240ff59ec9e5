package com.mathworks.wizard.ui.components;

import javax.swing.AbstractButton;

/**
 * Applies a button's mnemonic in the way of the platform.
 */
interface ButtonStrategy {
    /**
     * @param mnemonic key code of the mnemonic; 0 means none
     */
    void configureButton(AbstractButton button, int mnemonic);
}
