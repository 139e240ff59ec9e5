/* Replacement for the outside installer-utility class ContextMenuListener: shows a context menu on the platform's popup click. */
package com.mathworks.instutil.wizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the menu where the mouse was clicked; the popup trigger comes on press on some platforms and
 * on release on others.
 */
public class ContextMenuListener extends MouseAdapter {
    private final JPopupMenu menu;

    public ContextMenuListener(JPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showIfTrigger(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showIfTrigger(e);
    }

    private void showIfTrigger(MouseEvent e) {
        if (e.isPopupTrigger() && e.getComponent().isEnabled()) {
            e.getComponent().requestFocusInWindow();
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
