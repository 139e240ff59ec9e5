/* Replacement for the outside installer-utility class InstutilDialog: the installer's modal dialog. */
package com.mathworks.instutil.wizard;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A modal dialog owned by the wizard frame.
 */
public class InstutilDialog extends JDialog {
    public InstutilDialog(Frame owner, String title) {
        super(owner, title, true);
    }
}
