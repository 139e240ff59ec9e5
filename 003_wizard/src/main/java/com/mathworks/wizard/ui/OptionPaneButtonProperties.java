/*
 * Describes the buttons of an option pane: each constant pairs resource keys for the label,
 * mnemonic and accessible name with the component name the button is created under and the
 * Response it stands for. OptionType lists these constants in display order and hands them to a
 * ButtonFactory. It wires each button to set its Response as the pane's value, and its
 * getDefaultResponse reads the Response of the default button.
 */
package com.mathworks.wizard.ui;

import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKey;
import com.mathworks.wizard.resources.WizardResourceKeys;

/**
 * Enum with the text, mnemonic, accessible name, component name and response for the
 * buttons of an option pane.
 */
public enum OptionPaneButtonProperties implements ButtonProperties {
    CANCEL(WizardResourceKeys.BUTTON_CANCEL, WizardResourceKeys.BUTTON_CANCEL_MNEMONIC, WizardResourceKeys.BUTTON_CANCEL_ACCESSIBLE, WizardComponentName.OPTION_PANE_CANCEL_BUTTON, Response.CANCEL),
    OK(WizardResourceKeys.BUTTON_OK, WizardResourceKeys.BUTTON_OK_MNEMONIC, WizardResourceKeys.BUTTON_OK_ACCESSIBLE, WizardComponentName.OK_BUTTON, Response.OK),
    YES(WizardResourceKeys.BUTTON_YES, WizardResourceKeys.BUTTON_YES_MNEMONIC, WizardResourceKeys.BUTTON_YES_ACCESSIBLE, WizardComponentName.YES_BUTTON, Response.YES),
    YESTOALL(WizardResourceKeys.BUTTON_YESTOALL, WizardResourceKeys.BUTTON_YESTOALL_MNEMONIC, WizardResourceKeys.BUTTON_YESTOALL_ACCESSIBLE, WizardComponentName.YES_TO_ALL_BUTTON, Response.YES_TO_ALL),
    NO(WizardResourceKeys.BUTTON_NO, WizardResourceKeys.BUTTON_NO_MNEMONIC, WizardResourceKeys.BUTTON_NO_ACCESSIBLE, WizardComponentName.NO_BUTTON, Response.NO),
    NOTOALL(WizardResourceKeys.BUTTON_NOTOALL, WizardResourceKeys.BUTTON_NOTOALL_MNEMONIC, WizardResourceKeys.BUTTON_NOTOALL_ACCESSIBLE, WizardComponentName.NO_TO_ALL_BUTTON, Response.NO_TO_ALL);

    private final WizardResourceKey textKey;
    private final WizardResourceKey mnemonicKey;
    private final WizardResourceKey accessibleNameKey;
    private final ComponentName componentName;
    /**
     * Set as the JOptionPane value when this button is clicked, through OptionType's
     * OptionPaneAction.
     */
    private final Response resp;

    private OptionPaneButtonProperties(WizardResourceKey textKey, WizardResourceKey mnemonicKey, WizardResourceKey accessibleNameKey, ComponentName componentName, Response resp) {
        this.textKey = textKey;
        this.mnemonicKey = mnemonicKey;
        this.accessibleNameKey = accessibleNameKey;
        this.componentName = componentName;
        this.resp = resp;
    }

    @Override
    public String getText() {
        // Looks up the string from its key at each call; nothing is cached in the constant.
        return textKey.getString();
    }

    @Override
    public String getMnemonic() {
        return mnemonicKey.getString();
    }

    @Override
    public String getAccessibleName() {
        return this.accessibleNameKey.getString();
    }

    /**
     * OptionType passes this to ButtonFactory.createButton to name the created button.
     */
    public ComponentName getName() {
        return this.componentName;
    }

    /**
     * Also returned as the automated answer when this is an OptionType's default button.
     */
    public Response getResponse() {
        return this.resp;
    }
}
