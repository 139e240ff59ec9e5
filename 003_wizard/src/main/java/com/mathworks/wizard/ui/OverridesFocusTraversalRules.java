package com.mathworks.wizard.ui;

/**
 * Interface to denote that a component may always want to be skipped during
 * keyboard traversal.
 */
public interface OverridesFocusTraversalRules {

    /**
     * When true, FocusTraversalPolicyImpl leaves the component out of traversal regardless of its
     * size.
     */
    boolean alwaysSkipFocusTraversal();

}
