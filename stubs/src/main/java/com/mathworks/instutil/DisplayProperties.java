/* Replacement for the outside installer-utility interface DisplayProperties: facts about the display settings. */
package com.mathworks.instutil;

/**
 * Display settings of the desktop.
 */
public interface DisplayProperties {
    boolean isHighContrast();
}
