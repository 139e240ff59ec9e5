/*
 * Chooses a java.awt.Font style constant for wizard text.
 */
package com.mathworks.wizard.ui.laf;

interface FontStyleStrategy {
    int getStyle();
}
