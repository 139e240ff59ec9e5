package com.mathworks.wizard.ui.components;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints the background of the wizard's non-opaque panels before their children are drawn.
 */
interface PaintStrategy {
    void paintBackground(Graphics graphics, JComponent component);

    /**
     * For the navigation bar, which also gets a separator line.
     */
    void paintNavigationBackground(Graphics graphics, JComponent component);
}
