/* Replacement for the outside installer-utility class ContextMenu: the Cut, Copy and Paste menu of the wizard's text components. */
package com.mathworks.instutil.wizard;

import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * One menu serves many text components: it acts on the component it was last shown on.
 */
public class ContextMenu extends JPopupMenu {
    private final JMenuItem cut;
    private final JMenuItem copy;
    private final JMenuItem paste;

    public ContextMenu() {
        ResourceBundle bundle = ResourceBundle.getBundle("com.mathworks.instutil.wizard.resources.RES_instutil_wizard");
        cut = add(bundle.getString("menu.cut"));
        copy = add(bundle.getString("menu.copy"));
        paste = add(bundle.getString("menu.paste"));
        cut.addActionListener(e -> getTextComponent().cut());
        copy.addActionListener(e -> getTextComponent().copy());
        paste.addActionListener(e -> getTextComponent().paste());
        addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                JTextComponent text = getTextComponent();
                boolean selected = text.getSelectionStart() != text.getSelectionEnd();
                cut.setEnabled(selected && text.isEditable());
                copy.setEnabled(selected);
                paste.setEnabled(text.isEditable() && text.isEnabled());
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    private JTextComponent getTextComponent() {
        return (JTextComponent) getInvoker();
    }
}
