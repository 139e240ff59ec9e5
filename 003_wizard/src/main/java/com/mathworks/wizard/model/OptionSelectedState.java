package com.mathworks.wizard.model;

/**
 * Which login-panel option the user chose: log in, create an account or type a key; NONE when none
 * is chosen.
 */
public enum OptionSelectedState {
    NONE,
    LOGIN,
    CREATE_ACCOUNT,
    KEY
}
