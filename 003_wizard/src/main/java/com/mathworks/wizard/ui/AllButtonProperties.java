package com.mathworks.wizard.ui;

import com.mathworks.wizard.resources.WizardResourceKey;
import com.mathworks.wizard.resources.WizardResourceKeys;

/**
 * Enum with the text, mnemonic, and accessible names for all of our button controls.
 */
public enum AllButtonProperties implements ButtonProperties {
    /** The "Next" button text, mnemonic, and accessible name. */
    NEXT(WizardResourceKeys.BUTTON_NEXT, WizardResourceKeys.BUTTON_NEXT_MNEMONIC,
                WizardResourceKeys.BUTTON_NEXT_ACCESSIBLE),
    /** The "Back" button text, mnemonic, and accessible name. */
    BACK(WizardResourceKeys.BUTTON_BACK, WizardResourceKeys.BUTTON_BACK_MNEMONIC,
                WizardResourceKeys.BUTTON_BACK_ACCESSIBLE),
    /** The "Help" button text, mnemonic, and accessible name. */
    HELP(WizardResourceKeys.BUTTON_HELP, WizardResourceKeys.BUTTON_HELP_MNEMONIC,
                WizardResourceKeys.BUTTON_HELP_ACCESSIBLE),
    /** The "Cancel" button text, mnemonic, and accessible name. */
    CANCEL(WizardResourceKeys.BUTTON_CANCEL, WizardResourceKeys.BUTTON_CANCEL_MNEMONIC,
                WizardResourceKeys.BUTTON_CANCEL_ACCESSIBLE),
    /** The "Install" button text, mnemonic, and accessible name. */
    INSTALL(WizardResourceKeys.BUTTON_INSTALL, WizardResourceKeys.BUTTON_INSTALL_MNEMONIC,
                WizardResourceKeys.BUTTON_INSTALL_ACCESSIBLE),
    /** The "Finish" button text, mnemonic, and accessible name. */
    FINISH(WizardResourceKeys.BUTTON_FINISH, WizardResourceKeys.BUTTON_FINISH_MNEMONIC,
                WizardResourceKeys.BUTTON_FINISH_ACCESSIBLE),
    /** The "Uninstall" button text, mnemonic, and accessible name. */
    UNINSTALL(WizardResourceKeys.BUTTON_UNINSTALL, WizardResourceKeys.BUTTON_UNINSTALL_MNEMONIC,
                WizardResourceKeys.BUTTON_UNINSTALL_ACCESSIBLE),
    /** The "Advanced" options button text, mnemonic, and accessible name. */
    ADVANCED(WizardResourceKeys.BUTTON_ADVANCED, WizardResourceKeys.BUTTON_ADVANCED_MNEMONIC,
                WizardResourceKeys.BUTTON_ADVANCED_ACCESSIBLE),
    /** The "Print" button text, mnemonic, and accessible name. */
    PRINT(WizardResourceKeys.BUTTON_PRINT, WizardResourceKeys.BUTTON_PRINT_MNEMONIC,
                WizardResourceKeys.BUTTON_PRINT_ACCESSIBLE),
    /** The "Browse" button text, mnemonic, and accessible name. */
    BROWSE(WizardResourceKeys.BUTTON_BROWSE, WizardResourceKeys.BUTTON_BROWSE_MNEMONIC,
                WizardResourceKeys.BUTTON_BROWSE_ACCESSIBLE),
    /** The "Reset" button text, mnemonic, and accessible name. */
    RESET(WizardResourceKeys.BUTTON_RESET, WizardResourceKeys.BUTTON_RESET_MNEMONIC,
                WizardResourceKeys.BUTTON_RESET_ACCESSIBLE),
    /** The "Pause" button text, mnemonic, and accessible name. */
    PAUSE(WizardResourceKeys.BUTTON_PAUSE, WizardResourceKeys.BUTTON_PAUSE_MNEMONIC,
                WizardResourceKeys.BUTTON_PAUSE_ACCESSIBLE),
    /** The "Resume" button text, mnemonic, and accessible name. */
    RESUME(WizardResourceKeys.BUTTON_RESUME, WizardResourceKeys.BUTTON_RESUME_MNEMONIC,
                WizardResourceKeys.BUTTON_RESUME_ACCESSIBLE),
    /** The "Service Settings" button text, mnemonic, and accessible name. */
    SERVICE_SETTINGS(WizardResourceKeys.BUTTON_SERVICE_SETTINGS,
                     WizardResourceKeys.BUTTON_SERVICE_SETTINGS_MNEMONIC,
                     WizardResourceKeys.BUTTON_SERVICE_SETTINGS_ACCESSIBLE),
    /** The "Latest" button text, mnemonic, and accessible name. */
    LATEST(WizardResourceKeys.BUTTON_LATEST, WizardResourceKeys.BUTTON_LATEST_MNEMONIC,
                WizardResourceKeys.BUTTON_LATEST_ACCESSIBLE),
    /** The "Local" button text, mnemonic, and accessible name. */
    LOCAL(WizardResourceKeys.BUTTON_LOCAL, WizardResourceKeys.BUTTON_LOCAL_MNEMONIC,
                WizardResourceKeys.BUTTON_LOCAL_ACCESSIBLE),
    /** The "Download" button text, mnemonic, and accessible name. */
    DOWNLOAD(WizardResourceKeys.BUTTON_DOWNLOAD, WizardResourceKeys.BUTTON_DOWNLOAD_MNEMONIC,
                WizardResourceKeys.BUTTON_DOWNLOAD_ACCESSIBLE);

    /**
     * Keys are stored rather than resolved strings, so every getter looks its string up again on
     * each call and nothing is cached here.
     */
    private final WizardResourceKey textKey;
    private final WizardResourceKey mnemonicKey;
    private final WizardResourceKey accessibleNameKey;

    /**
     * Argument order is text, mnemonic, accessible name; all three share one type, so swapping two
     * in a constant still compiles and mislabels the button.
     */
    private AllButtonProperties(WizardResourceKey textKey, WizardResourceKey mnemonicKey,
                WizardResourceKey accessibleNameKey) {
        this.textKey = textKey;
        this.mnemonicKey = mnemonicKey;
        this.accessibleNameKey = accessibleNameKey;
    }
    @Override
    public String getText() {
        // The label is resolved from the key at call time, so a button built later picks up
        // whatever string the key currently returns.
        return textKey.getString();
    }

    @Override
    public String getMnemonic() {
        // The mnemonic comes back as a String, not a key code; turning it into a key is up to
        // whoever builds the button.
        return mnemonicKey.getString();
    }

    @Override
    public String getAccessibleName() {
        // Kept separate from the visible text so screen readers can get a fuller wording than the
        // short label.
        return accessibleNameKey.getString();
    }
}
