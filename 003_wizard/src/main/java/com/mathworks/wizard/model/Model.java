package com.mathworks.wizard.model;

/**
 * Cargo holder for common data exchanged during traversal of the Wizard {@link com.mathworks.wizard.Step} tree.
 *
 * @param <T> Data to share during traversal.
 */
public interface Model<T> {
    /**
     * May return null until set is called, depending on the implementation.
     */
    T get();

    void set(T data);
}
