package com.mathworks.wizard.ui.panels;

import javax.swing.AbstractButton;

/**Responsible for starting the timer and firing a Next button event after a period of time in automated mode.
 *
 */
public interface PanelTimer {
    /**
     * Stopping cancels any pending automatic click.
     */
    void stop();
    void start();
    /**
     * Any earlier target is dropped first, so only the latest button can be clicked.
     */
    void configure(AbstractButton button);
}
