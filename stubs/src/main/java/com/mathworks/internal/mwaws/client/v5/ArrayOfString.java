/* Replacement for the outside activation web-service string list (the controlling product codes). */
package com.mathworks.internal.mwaws.client.v5;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings sent to the service.
 */
public final class ArrayOfString {

    private final List<String> items = new ArrayList<>();

    public void addItem(final String item) {
        items.add(item);
    }
}
