/* Replacement for the outside download web-service item lists (products, components, relationships,
   servers, ids and sizes). */
package com.mathworks.internal.dws.client.v3;

/**
 * A list of items of a reply.
 *
 * @param <T> item type
 */
public final class ArrayOfItem<T> {

    private final T[] item;

    ArrayOfItem(final T[] item) {
        this.item = item;
    }

    public T[] getItem() {
        return item;
    }
}
