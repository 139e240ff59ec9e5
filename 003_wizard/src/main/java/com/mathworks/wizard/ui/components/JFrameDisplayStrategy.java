package com.mathworks.wizard.ui.components;

import javax.swing.JFrame;

/**
 * Brings the wizard frame to the user's attention the first time it is shown.
 */
public interface JFrameDisplayStrategy {
    /**
     * The platform decides which implementation is bound; see ComponentsModule.
     */
    void activateJFrame(JFrame frame);
}
