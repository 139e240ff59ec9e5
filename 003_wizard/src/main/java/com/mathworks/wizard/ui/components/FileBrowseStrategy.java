package com.mathworks.wizard.ui.components;

import javax.swing.Action;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/**
 * Makes the actions of Browse buttons: each lets the user choose a file or folder and writes its
 * path into the text component.
 */
interface FileBrowseStrategy {
    /**
     * @param startFolder folder shown first when the text component is empty; may be null
     */
    Action createFileBrowseAction(JTextComponent textComponent, String title, String startFolder,
                                  FileFilter... fileFilters);

    /**
     * Like the file action, but only folders can be chosen and there are no filters; startFolder
     * may be null here too.
     */
    Action createFolderBrowseAction(JTextComponent textComponent, String title, String startFolder);
}
