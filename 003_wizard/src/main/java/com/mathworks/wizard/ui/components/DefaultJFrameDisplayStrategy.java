package com.mathworks.wizard.ui.components;

import javax.swing.JFrame;

/**
 * Raises the visible frame above other windows and asks for focus.
 */
class DefaultJFrameDisplayStrategy implements JFrameDisplayStrategy {
    @Override
    public void activateJFrame(final JFrame frame) {
        // The window system may ignore either request.
        frame.toFront();
        frame.requestFocus();
    }
}
