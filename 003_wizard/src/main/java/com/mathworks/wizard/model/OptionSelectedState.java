package com.mathworks.wizard.model;

/**
 * Which account option the user chose; NONE when neither is chosen.
 */
public enum OptionSelectedState {
    NONE,
    LOGIN,
    CREATE_ACCOUNT
}
