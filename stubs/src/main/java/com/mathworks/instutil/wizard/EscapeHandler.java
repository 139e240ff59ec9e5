/* Replacement for the outside installer-utility type EscapeHandler: lets the Escape key close a window. */
package com.mathworks.instutil.wizard;

import java.awt.Window;

import javax.swing.RootPaneContainer;

/**
 * Maps the Escape key of a window to a window-closing request.
 */
public interface EscapeHandler {

    /**
     * Escape pressed anywhere in {@code container} sends a window-closing event to {@code window},
     * so the window's own closing handling decides what happens.
     */
    void setUpEscapeKey(RootPaneContainer container, Window window);
}
