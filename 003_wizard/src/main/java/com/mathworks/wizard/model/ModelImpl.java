package com.mathworks.wizard.model;

/**
 * Plain mutable holder: get returns the last value set, or the initial value (null if none).
 */
public final class ModelImpl<T> implements Model<T> {
    private T data;

    /**
     * Leaves data null, so get returns null until set is called.
     */
    public ModelImpl() {
    }

    public ModelImpl(final T data) {
        this.data = data;
    }

    @Override
    public T get() {
        return data;
    }

    @Override
    public void set(final T data) {
        this.data = data;
    }
}
