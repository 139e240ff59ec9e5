package com.mathworks.wizard.ui.components;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/**
 * Browses with a file chooser that opens at the path in the text component, or at the start
 * folder when the component is empty, going up to the nearest folder that exists.
 */
final class FileBrowseStrategyImpl implements FileBrowseStrategy {
    @Override
    public Action createFileBrowseAction(final JTextComponent textComponent, final String title,
                                         final String startFolder, final FileFilter... fileFilters) {
        return createBrowseAction(textComponent, title, startFolder, JFileChooser.FILES_ONLY, fileFilters);
    }

    @Override
    public Action createFolderBrowseAction(final JTextComponent textComponent, final String title,
                                           final String startFolder) {
        return createBrowseAction(textComponent, title, startFolder, JFileChooser.DIRECTORIES_ONLY);
    }

    private static Action createBrowseAction(final JTextComponent textComponent, final String title,
                                             final String startFolder, final int selectionMode,
                                             final FileFilter... fileFilters) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // A new chooser for every click, so no filter or folder carries over from the last
                // one.
                final JFileChooser chooser = new JFileChooser();
                chooser.setDialogTitle(title);
                chooser.setFileSelectionMode(selectionMode);
                for (FileFilter filter : fileFilters) {
                    chooser.addChoosableFileFilter(filter);
                }
                // The first filter is active at start; with none, the chooser keeps its accept-all
                // filter.
                if (fileFilters.length > 0) {
                    chooser.setFileFilter(fileFilters[0]);
                }
                final String text = textComponent.getText().trim();
                // Text in the component wins over startFolder; empty text with a null startFolder
                // leaves folder null.
                final String path = text.isEmpty() ? startFolder : text;
                File folder = path == null ? null : new File(path);
                // Walks up to an existing folder, e.g. /a/b/file.txt where only /a exists gives
                // /a; a relative name with no existing parent ends at null.
                while (folder != null && !folder.isDirectory()) {
                    folder = folder.getParentFile();
                }
                // A null folder opens the chooser at the user's default folder.
                chooser.setCurrentDirectory(folder);
                if (chooser.showOpenDialog(textComponent) == JFileChooser.APPROVE_OPTION) {
                    // The absolute path replaces whatever the user had typed.
                    textComponent.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        };
    }
}
