package com.mathworks.wizard.ui.components;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of the File Installation Key field: white space, which is never part of a key, is
 * dropped from typed and pasted text.
 */
final class FileInstallationKeyDocument extends PlainDocument {
    @Override
    public void insertString(final int offset, final String text, final AttributeSet attributes)
            throws BadLocationException {
        // A null insert is ignored.
        if (text != null) {
            // \s also covers tabs and line breaks; text of only white space inserts an empty
            // string.
            super.insertString(offset, text.replaceAll("\\s", ""), attributes);
        }
    }
}
