/* Replacement for the outside installer-utility type ComponentName: marks the names given to Swing components. */
package com.mathworks.instutil.wizard;

/**
 * A name for a Swing component; its {@code toString()} is set as the component's name.
 */
public interface ComponentName {
}
