/* Replacement for the outside installer-utility class EscapeHandlerImpl: turns the Escape key into a window-closing event. */
package com.mathworks.instutil.wizard;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

/**
 * Binds Escape in the root pane's focused-window input map.
 */
public final class EscapeHandlerImpl implements EscapeHandler {
    private static final String CLOSE_ACTION = "closeWindowOnEscape";

    public void setUpEscapeKey(RootPaneContainer container, final Window window) {
        JRootPane rootPane = container.getRootPane();
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CLOSE_ACTION);
        rootPane.getActionMap().put(CLOSE_ACTION, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            }
        });
    }
}
