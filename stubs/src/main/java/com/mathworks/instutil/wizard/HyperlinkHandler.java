/* Replacement for the outside installer-utility type HyperlinkHandler: makes the links of a text pane clickable. */
package com.mathworks.instutil.wizard;

import com.google.inject.ImplementedBy;

import javax.swing.JEditorPane;

/**
 * Prepares an HTML pane so that its links can be followed.
 */
@ImplementedBy(HyperlinkHandlerImpl.class)
public interface HyperlinkHandler {
    void start(JEditorPane pane);
}
