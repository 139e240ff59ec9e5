package com.mathworks.wizard.ui.components;

import com.mathworks.wizard.ui.ButtonProperties;
import com.mathworks.wizard.ui.ComponentName;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Gives every button it makes the width of the widest text among its properties, so a button can
 * switch to another of these texts (Next to Finish, Pause to Resume) without changing size.
 */
final class MinimumSizeButtonFactory implements ButtonFactory {
    private final ButtonFactory base;
    private final List<ButtonProperties> buttonProperties;

    MinimumSizeButtonFactory(final ButtonFactory base, final ButtonProperties... buttonProperties) {
        this.base = base;
        // Arrays.asList keeps the order and any duplicates; contains compares by equals.
        this.buttonProperties = Arrays.asList(buttonProperties);
    }

    /**
     * @throws IllegalArgumentException when the properties are not among those this factory was
     *                                  made with
     */
    @Override
    public JButton createButton(final ButtonProperties properties, final Action action, final ComponentName name) {
        if (!buttonProperties.contains(properties)) {
            throw new IllegalArgumentException("No button can be made for " + properties);
        }
        final JButton button = base.createButton(properties, action, name);
        final String text = button.getText();
        final Dimension size = button.getPreferredSize();
        // Each text is measured on this button, so font, icon and insets match; the height stays
        // that of the first measure.
        for (ButtonProperties other : buttonProperties) {
            button.setText(other.getText());
            size.width = Math.max(size.width, button.getPreferredSize().width);
        }
        // The original text is restored before the size is fixed.
        button.setText(text);
        // Setting the minimum too keeps layouts from shrinking the button below the widest text.
        button.setPreferredSize(size);
        button.setMinimumSize(size);
        return button;
    }
}
