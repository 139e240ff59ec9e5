/*
 * Wraps a one-shot Swing timer that clicks the most recently configured Next button when it fires.
 */
package com.mathworks.wizard.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Timer;

class PanelTimerImpl implements PanelTimer {
    private Timer timer;

    PanelTimerImpl(Timer timer) {
        this.timer = timer;
        // Without this the timer would click again after every delay instead of once per start.
        this.timer.setRepeats(false);
    }


    @Override
    public void stop() {
        timer.stop();
    }


    @Override
    public void start() {
        timer.restart();
    }


    @Override
    public void configure(final AbstractButton button) {
        // All earlier listeners are removed first, so only the latest button is clicked. A button
        // that is hidden or disabled at this moment gets no listener, and the timer then fires
        // without effect.
        ActionListener[] existingListeners = this.timer.getActionListeners();
        for (ActionListener existingListener : existingListeners) {
            this.timer.removeActionListener(existingListener);
        }

        if (button.isVisible() && button.isEnabled()) {
            this.timer.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    button.doClick();
                }
            });
        }
    }
}
