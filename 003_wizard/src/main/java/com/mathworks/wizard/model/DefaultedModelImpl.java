/*
 * Holds a default value and a current value. The current value starts equal to the default, and
 * set replaces only the current one, so getDefault keeps returning the constructor's value.
 */
package com.mathworks.wizard.model;

public class DefaultedModelImpl <T> implements DefaultedModel<T> {
    private T defaultVal;
    private T currentVal;

    public DefaultedModelImpl (T defaultVal) {
        this.defaultVal = defaultVal;
        this.currentVal = defaultVal;
    }

    @Override
    public final void set(T currentVal) {
        this.currentVal = currentVal;
    }

    @Override
    public T getDefault() {
        return defaultVal;
    }

    @Override
    public T get() {
        return currentVal;
    }
}
