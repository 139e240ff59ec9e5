/* Replacement for the outside installer-utility type TextComponentFactory: makes the wizard's input fields. */
package com.mathworks.instutil.wizard;

import com.google.inject.ImplementedBy;

import javax.swing.text.JTextComponent;

/**
 * Makes named input fields; the String argument is the field's accessible name.
 */
@ImplementedBy(TextComponentFactoryImpl.class)
public interface TextComponentFactory {
    JTextComponent createActivationKeyField(ComponentName name, String accessibleName);

    /**
     * A field that takes digits only, up to the largest port number's length.
     */
    JTextComponent createPortNumberField(ComponentName name, String accessibleName);

    JTextComponent createSerialNumberField(ComponentName name, String accessibleName);

    JTextComponent createTextField(ComponentName name, String accessibleName);

    JTextComponent createPasswordField(ComponentName name);
}
