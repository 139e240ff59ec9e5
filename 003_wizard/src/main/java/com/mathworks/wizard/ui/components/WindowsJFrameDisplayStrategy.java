/*
 * Brings a frame forward by making it visible while iconified, then restoring it to its normal
 * state.
 */
package com.mathworks.wizard.ui.components;

import java.awt.Frame;

import javax.swing.JFrame;

final class WindowsJFrameDisplayStrategy extends DefaultJFrameDisplayStrategy {
    @Override
    public void activateJFrame(final JFrame frame) {
        frame.setExtendedState(Frame.ICONIFIED);
        frame.setVisible(true);
        frame.setExtendedState(Frame.NORMAL);
    }
}
