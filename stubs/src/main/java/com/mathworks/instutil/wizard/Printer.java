/* Replacement for the outside installer-utility type Printer: prints what a panel shows. */
package com.mathworks.instutil.wizard;

import java.awt.Component;

/**
 * Prints a component.
 */
public interface Printer {
    void print(Component component);
}
