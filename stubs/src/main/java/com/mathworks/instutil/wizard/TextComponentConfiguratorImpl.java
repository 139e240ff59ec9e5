/* Replacement for the outside installer-utility class TextComponentConfiguratorImpl: context menu, select-all and file drops for text components. */
package com.mathworks.instutil.wizard;

import java.awt.datatransfer.DataFlavor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

public final class TextComponentConfiguratorImpl implements TextComponentConfigurator {

    /**
     * The listener shows the menu; the menu is shared and acts on whichever component shows it.
     */
    public void configureTextComponent(JTextComponent textComponent, MouseListener listener, JPopupMenu menu) {
        textComponent.addMouseListener(listener);
    }

    public void setupSelectAllOnFocusListener(final JTextComponent textComponent) {
        textComponent.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                textComponent.selectAll();
            }
        });
    }

    public void enableDragAndDrop(JComponent component, final JTextComponent textComponent) {
        component.setTransferHandler(new TransferHandler() {
            @Override
            public boolean canImport(TransferSupport support) {
                return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
            }

            @Override
            public boolean importData(TransferSupport support) {
                try {
                    List<?> files = (List<?>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                    if (files.isEmpty()) {
                        return false;
                    }
                    textComponent.setText(((File) files.get(0)).getAbsolutePath());
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }
}
