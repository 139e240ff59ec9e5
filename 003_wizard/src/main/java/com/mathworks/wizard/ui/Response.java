/*
 * Answers an option pane can return; each OptionPaneButtonProperties constant carries one.
 */
package com.mathworks.wizard.ui;

public enum Response {
    NO,
    CANCEL,
    OK, YES, YES_TO_ALL, NO_TO_ALL;
}
