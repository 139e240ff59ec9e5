/*
 * Builds the wizard's navigation buttons, each wired to a command, a help key or a component to
 * print.
 */
package com.mathworks.wizard.ui.navigation;

import com.mathworks.wizard.command.Command;

import java.awt.Component;

import javax.swing.JButton;

public interface NavigationButtonFactory {
    JButton createBackButton(Command backCommand);
    JButton createNextButton(Command nextCommand);
    JButton createCancelButton(Command cancelCommand);
    JButton createHelpButton(String helpKey);
    JButton createPrintButton(Component component);
}
