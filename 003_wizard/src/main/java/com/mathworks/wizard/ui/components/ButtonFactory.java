package com.mathworks.wizard.ui.components;

import com.mathworks.wizard.ui.ButtonProperties;
import com.mathworks.wizard.ui.ComponentName;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Makes buttons that run an action and carry the text, mnemonic and accessible name of their
 * properties.
 */
public interface ButtonFactory {
    /**
     * Implementations may wrap another factory, as MinimumSizeButtonFactory wraps its base.
     */
    JButton createButton(ButtonProperties buttonProperties, Action action, ComponentName name);
}
