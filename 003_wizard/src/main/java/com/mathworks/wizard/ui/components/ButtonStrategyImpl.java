package com.mathworks.wizard.ui.components;

import com.google.inject.Inject;
import com.mathworks.instutil.Platform;

import javax.swing.AbstractButton;

/**
 * Sets the mnemonic everywhere but on the Mac, whose buttons have none.
 */
final class ButtonStrategyImpl implements ButtonStrategy {
    private final Platform platform;

    @Inject
    ButtonStrategyImpl(final Platform platform) {
        this.platform = platform;
    }

    @Override
    public void configureButton(final AbstractButton button, final int mnemonic) {
        // On the Mac the argument is ignored, even 0, so the button keeps its current mnemonic.
        if (!platform.isMac()) {
            button.setMnemonic(mnemonic);
        }
    }
}
