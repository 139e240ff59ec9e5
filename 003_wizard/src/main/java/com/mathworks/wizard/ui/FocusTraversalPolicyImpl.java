package com.mathworks.wizard.ui;

import java.awt.Component;

import javax.swing.LayoutFocusTraversalPolicy;

/**
 * A layout focus traversal policy that skips components which ask to be left out
 * of focus traversal.
 */
public final class FocusTraversalPolicyImpl extends LayoutFocusTraversalPolicy {

    /* Rejects components with a negative width or height and components that
     * always want to be skipped during focus traversal. */
    @Override
    protected boolean accept(final Component aComponent) {
        // Zero width or height still passes; only negative sizes or components asking to be
        // skipped are rejected before the base policy decides.
        return aComponent.getWidth() >= 0 &&
                   aComponent.getHeight() >= 0 && !(aComponent instanceof OverridesFocusTraversalRules &&
                                                        ((OverridesFocusTraversalRules) aComponent).alwaysSkipFocusTraversal()) &&
                   super.accept(aComponent);
    }

}
