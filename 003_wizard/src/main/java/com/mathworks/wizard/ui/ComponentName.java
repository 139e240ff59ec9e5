package com.mathworks.wizard.ui;

/**
 * <p>A interface that defines all Swing components used in the auto-layout support for automated
 * testing.</p>
 *
 * <p>A component name should be defined using a verb noun for buttons to describe the action it
 * will take and a noun for anything else (for hints and labels the corresponding component is
 * appended). For example: WIZARD_NEXT_BUTTON or HINT_WIZARD_NEXT_BUTTON.</p>
 */
public interface ComponentName extends com.mathworks.instutil.wizard.ComponentName {
}
