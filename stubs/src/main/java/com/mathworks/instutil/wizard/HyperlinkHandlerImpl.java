/* Replacement for the outside installer-utility class HyperlinkHandlerImpl: makes the links of a read-only text pane clickable. */
package com.mathworks.instutil.wizard;

import java.awt.Cursor;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

/**
 * A pane only reports link clicks while it is not editable; the hand cursor shows where a link is.
 */
public final class HyperlinkHandlerImpl implements HyperlinkHandler {
    public void start(final JEditorPane pane) {
        pane.setEditable(false);
        final Cursor textCursor = pane.getCursor();
        pane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                pane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                pane.setCursor(textCursor);
            }
        });
    }
}
