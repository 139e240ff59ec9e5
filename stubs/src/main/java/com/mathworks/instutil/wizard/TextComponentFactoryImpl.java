/* Replacement for the outside installer-utility class TextComponentFactoryImpl: plain, password and port fields with a Cut/Copy/Paste menu. */
package com.mathworks.instutil.wizard;

import com.google.inject.Inject;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

public final class TextComponentFactoryImpl implements TextComponentFactory {
    private static final int PORT_DIGITS = 5;

    private final TextComponentConfigurator configurator;
    private final ContextMenu menu = new ContextMenu();
    private final ContextMenuListener listener = new ContextMenuListener(menu);

    @Inject
    public TextComponentFactoryImpl(TextComponentConfigurator configurator) {
        this.configurator = configurator;
    }

    public JTextComponent createActivationKeyField(ComponentName name, String accessibleName) {
        return createTextField(name, accessibleName);
    }

    public JTextComponent createPortNumberField(ComponentName name, String accessibleName) {
        JTextField field = new JTextField(PORT_DIGITS);
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new DigitsFilter());
        return configure(field, name, accessibleName);
    }

    public JTextComponent createSerialNumberField(ComponentName name, String accessibleName) {
        return createTextField(name, accessibleName);
    }

    public JTextComponent createTextField(ComponentName name, String accessibleName) {
        return configure(new JTextField(), name, accessibleName);
    }

    public JTextComponent createPasswordField(ComponentName name) {
        return configure(new JPasswordField(), name, null);
    }

    private JTextComponent configure(JTextComponent field, ComponentName name, String accessibleName) {
        field.setName(name.toString());
        if (accessibleName != null) {
            field.getAccessibleContext().setAccessibleName(accessibleName);
        }
        configurator.configureTextComponent(field, listener, menu);
        return field;
    }

    /**
     * Drops any edit that would leave something other than at most five digits.
     */
    private static final class DigitsFilter extends DocumentFilter {
        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
            throws BadLocationException {
            replace(fb, offset, 0, text, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
            String inserted = text == null ? "" : text;
            int newLength = fb.getDocument().getLength() - length + inserted.length();
            if (inserted.chars().allMatch(Character::isDigit) && newLength <= PORT_DIGITS) {
                fb.replace(offset, length, inserted, attrs);
            }
        }
    }
}
