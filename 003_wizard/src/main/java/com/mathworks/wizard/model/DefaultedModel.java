/*
 * A Model that also keeps a default value beside its current one.
 */
package com.mathworks.wizard.model;

@SuppressWarnings("UnusedDeclaration")
public interface DefaultedModel <T> extends Model<T> {
    T getDefault();
}
