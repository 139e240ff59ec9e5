package com.mathworks.wizard.ui.components;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Fills the component with its background colour; the navigation bar also gets a separator line
 * along its top edge.
 */
final class PaintStrategyImpl implements PaintStrategy {
    @Override
    public void paintBackground(final Graphics graphics, final JComponent component) {
        graphics.setColor(component.getBackground());
        // Fills the whole component in its own coordinates, starting at 0,0.
        graphics.fillRect(0, 0, component.getWidth(), component.getHeight());
    }

    @Override
    public void paintNavigationBackground(final Graphics graphics, final JComponent component) {
        paintBackground(graphics, component);
        graphics.setColor(UIManager.getColor("Separator.foreground"));
        // Drawn after the fill so it stays visible: a one-pixel line along y 0 across the full
        // width.
        graphics.drawLine(0, 0, component.getWidth(), 0);
    }
}
