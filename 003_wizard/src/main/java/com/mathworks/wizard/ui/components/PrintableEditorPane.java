package com.mathworks.wizard.ui.components;

import com.mathworks.instutil.wizard.ExceptionHandler;
import com.mathworks.instutil.wizard.Printer;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

/**
 * Read-only HTML text in the font of a label; the platform's print shortcut prints it.
 */
final class PrintableEditorPane extends JEditorPane {

    /**
     * The line breaks of text that is not a whole HTML document are kept. Text the HTML reader
     * cannot take is reported to the handler instead of being dropped silently.
     */
    PrintableEditorPane(final String text, final ExceptionHandler handler, final Printer printer) {
        super("text/html", "");
        setEditable(false);
        // Makes the HTML use the component's font set below instead of the HTML default font.
        putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        setFont(UIManager.getFont("Label.font"));
        // Only text starting with <html, in any case, is read as is; otherwise e.g. "a\nb" becomes
        // "a<br>b", and \R also matches \r\n.
        final String html = text.regionMatches(true, 0, "<html", 0, 5) ? text : text.replaceAll("\\R", "<br>");
        try {
            getEditorKit().read(new StringReader(html), getDocument(), 0);
        } catch (IOException | BadLocationException e) {
            handler.handleException(e);
        }
        // Ctrl+P, or Command+P on the Mac; the binding acts only while the pane has focus.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_P,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "print");
        getActionMap().put("print", new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                printer.print(PrintableEditorPane.this);
            }
        });
    }
}
