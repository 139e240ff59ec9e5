package com.mathworks.wizard.model;

/**
 * Simple holder of a boolean value.
 */
public final class SwitchImpl implements Model<Boolean> {

    /**
     * Defaults to false before any set call.
     */
    private boolean value;

    @Override
    public Boolean get() {
        return value;
    }

    @Override
    public void set(Boolean newValue) {
        // Setting null throws a NullPointerException when it is unboxed.
        value = newValue;
    }
}
