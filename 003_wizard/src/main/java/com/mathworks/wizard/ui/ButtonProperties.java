package com.mathworks.wizard.ui;

/**
 * Text, mnemonic and accessible name of a button.
 */
public interface ButtonProperties {

    /**
     * @return Initial text for button label
     */
    String getText();

    /**
     * @return Mnemonic for the button
     */
    String getMnemonic();

    /**
     * @return accessible name for screen readers
     */
    String getAccessibleName();

}
