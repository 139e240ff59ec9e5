/*
 * Builds the wizard's navigation buttons through a ButtonFactory and attaches an action to each.
 * The ButtonFactory is made once in the constructor from NAVIGATION_BUTTON_PROPERTIES, and then
 * every create method passes it a button property, a Swing action and a component name. Back and
 * cancel run their command on each click, help and print call the injected Help and Printer, and
 * next runs its command once per button.
 */
package com.mathworks.wizard.ui.navigation;

import com.google.inject.Inject;
import com.mathworks.instutil.wizard.Printer;
import com.mathworks.wizard.command.Command;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.ButtonProperties;
import com.mathworks.wizard.ui.components.ButtonFactory;
import com.mathworks.wizard.ui.components.SwingComponentFactory;
import com.mathworks.wizard.ui.help.Help;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

final class NavigationButtonFactoryImpl implements NavigationButtonFactory {
    /**
     * All nine property sets go to the ButtonFactory, although this class itself only creates
     * back, next, cancel, help and print buttons.
     */
    static final ButtonProperties[] NAVIGATION_BUTTON_PROPERTIES = {
        AllButtonProperties.BACK,
        AllButtonProperties.NEXT,
        AllButtonProperties.CANCEL,
        AllButtonProperties.HELP,
        AllButtonProperties.INSTALL,
        AllButtonProperties.FINISH,
        AllButtonProperties.PRINT,
        AllButtonProperties.UNINSTALL,
        AllButtonProperties.DOWNLOAD
    };

    private final ButtonFactory factory;
    private final Help help;
    private final Printer printer;

    @Inject
    NavigationButtonFactoryImpl(final SwingComponentFactory factory, final Printer printer,
                                final Help help) {
        this.factory = factory.createButtonFactory(NAVIGATION_BUTTON_PROPERTIES);
        this.printer = printer;
        this.help = help;
    }

    public JButton createBackButton(final Command backCommand) {
        return factory.createButton(
            AllButtonProperties.BACK,
            new AbstractAction() {
                public void actionPerformed(final ActionEvent e) { backCommand.execute(); }
            },
            WizardComponentName.BACK_BUTTON
        );
    }

    public JButton createNextButton(Command nextCommand) {
        return factory.createButton(
            AllButtonProperties.NEXT,
            new NextAction(nextCommand),
            WizardComponentName.NEXT_BUTTON
        );
    }

    public JButton createCancelButton(final Command cancelCommand) {
        return factory.createButton(
            AllButtonProperties.CANCEL,
            new AbstractAction() {
                public void actionPerformed(final ActionEvent e) { cancelCommand.execute(); }
            },
            WizardComponentName.CANCEL_BUTTON
        );
    }

    public JButton createHelpButton(final String helpKey) {
        return factory.createButton(
            AllButtonProperties.HELP,
            new AbstractAction() {
                // The help key is resolved on every click, so the URI lookup repeats each time.
                public void actionPerformed(final ActionEvent e) { help.showHelp(helpKey); }
            },
            WizardComponentName.HELP_BUTTON
        );
    }

    public JButton createPrintButton(final Component component) {
        return factory.createButton(
            AllButtonProperties.PRINT,
            new AbstractAction() {
                // Prints the component that was given when the button was built.
                public void actionPerformed(final ActionEvent e) { printer.print(component); }
            },
            WizardComponentName.PRINT_BUTTON);
    }

    /**
     * Guards the next command against repeated clicks on the same button.
     */
    private static class NextAction extends AbstractAction {
        private final Command nextCommand;
        private boolean acceptingEvents = true;

        NextAction(final Command nextCommand) {
            this.nextCommand = nextCommand;
        }

        public void actionPerformed(final ActionEvent e) {
            // The flag drops only after execute returns, so if the command throws, a later click
            // tries again; each createNextButton call gets a fresh action.
            if (acceptingEvents) {
                nextCommand.execute();
                acceptingEvents = false;
            }
        }
    }
}
