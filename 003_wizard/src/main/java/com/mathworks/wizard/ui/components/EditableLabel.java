package com.mathworks.wizard.ui.components;

import com.mathworks.wizard.ui.OverridesFocusTraversalRules;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Read-only text that looks like a label but can be selected and copied, and whose text the
 * program changes as it runs.
 */
final class EditableLabel extends JTextArea implements OverridesFocusTraversalRules {
    private final boolean accessible;

    /**
     * @param wrappable  whether long lines wrap at word boundaries
     * @param accessible false leaves the label out of keyboard traversal
     */
    EditableLabel(final boolean wrappable, final boolean accessible) {
        this.accessible = accessible;
        setEditable(false);
        setLineWrap(wrappable);
        setWrapStyleWord(wrappable);
        // A text area has its own font by default; the label font makes it look like a label.
        setFont(UIManager.getFont("Label.font"));
        // No border, so its text lines up with real labels.
        setBorder(null);
    }

    @Override
    public boolean alwaysSkipFocusTraversal() {
        return !accessible;
    }
}
