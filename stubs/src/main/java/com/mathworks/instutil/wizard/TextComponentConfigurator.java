/* Replacement for the outside installer-utility type TextComponentConfigurator: sets up the behaviour of text components. */
package com.mathworks.instutil.wizard;

import com.google.inject.ImplementedBy;

import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * Adds context menus, select-all on focus and file drops to text components.
 */
@ImplementedBy(TextComponentConfiguratorImpl.class)
public interface TextComponentConfigurator {

    /**
     * {@code listener} shows {@code menu} on the text component.
     */
    void configureTextComponent(JTextComponent textComponent, MouseListener listener, JPopupMenu menu);

    void setupSelectAllOnFocusListener(JTextComponent textComponent);

    /**
     * A file or folder dropped on {@code component} puts its path into {@code textComponent}.
     */
    void enableDragAndDrop(JComponent component, JTextComponent textComponent);
}
