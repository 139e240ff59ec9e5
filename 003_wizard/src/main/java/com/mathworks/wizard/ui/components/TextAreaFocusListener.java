/*
 * Each time the text component gains focus, its caret is made visible; focus loss keeps
 * FocusAdapter's empty default.
 */
package com.mathworks.wizard.ui.components;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

final class TextAreaFocusListener extends FocusAdapter {

    private final JTextComponent textArea;

    TextAreaFocusListener( final JTextComponent textArea ) {
        this.textArea = textArea;
    }

    public void focusGained(final FocusEvent focusEvent) {
        textArea.getCaret().setVisible(true);
    }
}
