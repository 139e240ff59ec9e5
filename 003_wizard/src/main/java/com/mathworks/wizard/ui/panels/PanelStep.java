/*
 * A wizard step that displays one PanelUI. On every visit, forward or back, it builds fresh
 * navigation buttons, lets the panel adjust each one, and passes the panel and its navigation bar
 * to WizardUI. It then requests initial focus. Next and Back both run pnlUI.apply first and move
 * only when it returns true. Cancel pauses background tasks and asks a yes/no question. On yes it
 * cancels every task and exits with CANCELLED; on no it resumes only the tasks it paused.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.ExitStatus;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.command.Command;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.navigation.NavigationButtonFactory;
import com.mathworks.wizard.ui.navigation.NavigationPanelBuilder;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class PanelStep extends AbstractLoggingStep {
    protected PanelUI pnlUI;
    protected final NavigationButtonFactory navButtonFactory;
    private final NavigationPanelBuilder navPanelBuilder;
    protected final WizardUI container;
    private final String name;
    private final boolean showFooterImage;
    /**
     * Cloned from the varargs array, so later changes to the caller's array do not alter which
     * tasks Cancel acts on.
     */
    private BackgroundTask[] tasks;
    private ExitHandler exitHandler;
    /**
     * Stays null unless the constructor that takes a key is used, and a null key means no help
     * button.
     */
    private String hlpKey = null;
    private ResourceRetriever resourceRetriever;

    PanelStep(PanelUI pnlUI, NavigationButtonFactory navButtonFactory, NavigationPanelBuilder navPanelBuilder,
              WizardUI container, String name, ExitHandler exitHandler,
              ResourceRetriever resourceRetriever, AppLogger appLogger, boolean showFooterImage, BackgroundTask... tasks) {
        // The panel's logger data is taken once, at construction, and is not re-read here. For the
        // folder panel it is the field text at that moment.
        super(appLogger, pnlUI.getLoggerData());
        this.pnlUI = pnlUI;
        this.container = container;
        this.navButtonFactory = navButtonFactory;
        this.navPanelBuilder = navPanelBuilder;
        this.name = name;
        this.exitHandler = exitHandler;
        this.resourceRetriever = resourceRetriever;
        this.tasks = tasks.clone();
        this.showFooterImage = showFooterImage;
    }

    PanelStep(PanelUI pnlUI, NavigationButtonFactory navButtonFactory, NavigationPanelBuilder navPanelBuilder,
              WizardUI container, String name, ExitHandler exitHandler, String hlpKey,
              ResourceRetriever resourceRetriever, AppLogger appLogger, boolean showFooterImage, BackgroundTask... tasks) {
        this(pnlUI, navButtonFactory, navPanelBuilder, container, name, exitHandler, resourceRetriever, appLogger, showFooterImage, tasks);
        this.hlpKey = hlpKey;
    }


    /**
     * Going back shows the panel the same way as going forward but skips the base class's forward
     * visit.
     */
    @Override
    public void reverseVisitStep(final StepCallback callback) {
        visit(callback);
    }


    @Override
    public void forwardVisitStep(final StepCallback callback) {
        visit(callback);
        super.forwardVisitStep(callback);
    }


    /**
     * The left-anchored buttons are added in the order Back, custom, Next, and Cancel then Help go
     * on the right. Next is created before setupContainer and requestInitialFocus because both
     * need it, and it is the default focus.
     */
    private void visit(StepCallback callback) {
        setupBackButton(callback);
        setupCustomButtons();
        JButton nextButton = setupNextButton(callback);
        Command cancelCommand = createCancelCommand();
        setupCancelButton(cancelCommand);
        setupHelpButton();
        setupContainer(nextButton, cancelCommand);
        requestInitialFocus(nextButton);
    }


    private Command createCancelCommand() {
        return new Command() {
            public void execute() {
                String title = resourceRetriever.getResource(WizardResourceKeys.CANCEL_TITLE);
                String message = resourceRetriever.getResource(WizardResourceKeys.CANCEL_TEXT);
                // Only tasks whose pause() returned true are remembered, so a "No" answer resumes
                // those and leaves the others as they were.
                Collection<BackgroundTask> pausedTasks = new ArrayList<BackgroundTask>();
                for (BackgroundTask task : tasks) {
                    if (task.pause()) {
                        pausedTasks.add(task);
                    }
                }
                if (container.getResponseToYesNoQuestion(
                        title,
                        message,
                        MessageType.QUESTION)) {
                    // A "Yes" answer cancels every task, whether or not it was paused, before
                    // exiting.
                    for (BackgroundTask task : tasks) {
                        task.cancel();
                    }
                    exitHandler.exit(ExitStatus.CANCELLED);
                } else {
                    for (BackgroundTask task : pausedTasks) {
                        task.resume();
                    }
                }
            }
        };
    }

    private void requestInitialFocus(JButton nextButton) {
        final JComponent initialFocus = pnlUI.getInitialFocus(nextButton);
        // Deferred to the event queue so the request runs after showPanel has placed the
        // components. A disabled target, such as Next with an empty folder field, gets no request.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (initialFocus.isEnabled()) {
                    initialFocus.requestFocusInWindow();
                }
            }
        });
    }

    private void setupContainer(JButton nextButton, Command cancelCommand) {
        container.showPanel(pnlUI.getPanel(), name, navPanelBuilder.buildNavigationPanel(showFooterImage),
                nextButton, cancelCommand,
                pnlUI.getTitle(),
                pnlUI.getAccessibleName());
    }

    private void setupHelpButton() {
        // Help is shown only when a key was given and its resource text is non-empty.
        if (hlpKey == null || "".equals(resourceRetriever.getResource(hlpKey))) {
            return;
        }
        JButton helpButton = navButtonFactory.createHelpButton(hlpKey);
        pnlUI.configureHelpButton(helpButton);
        navPanelBuilder.addRightAnchoredButtons(helpButton);
    }

    private void setupCancelButton(Command cancelCommand) {
        JButton cancelButton = navButtonFactory.createCancelButton(cancelCommand);
        pnlUI.configureCancelButton(cancelButton);
        navPanelBuilder.addRightAnchoredButtons(cancelButton);
    }

    private JButton setupNextButton(StepCallback callback) {
        JButton nextButton = createNextButton(callback);
        pnlUI.configureNextButton(nextButton);
        navPanelBuilder.addLeftAnchoredButtons(nextButton);
        return nextButton;
    }

    private JButton createNextButton(StepCallback stepCallback) {
        return navButtonFactory.createNextButton(new StepForwardCommand(stepCallback));
    }

    private void setupCustomButtons() {
        Collection<AbstractButton> buttons = new ArrayList<AbstractButton>();
        pnlUI.addCustomButtonsInBetweenBackAndNext(navButtonFactory, buttons);
        // The panel fills the list, and an empty list adds a zero-length array.
        navPanelBuilder.addLeftAnchoredButtons(buttons.toArray(new AbstractButton[buttons.size()]));
    }

    private void setupBackButton(StepCallback callback) {
        JButton backButton = navButtonFactory.createBackButton(new StepBackwardCommand(callback));
        // Enabled from canStepBack before the panel's configureBackButton runs, so the panel can
        // override it.
        backButton.setEnabled(callback.canStepBack());
        pnlUI.configureBackButton(backButton);
        navPanelBuilder.addLeftAnchoredButtons(backButton);
    }

    private class StepForwardCommand implements Command {
        private final StepCallback stepCallback;

        StepForwardCommand(StepCallback stepCallback) {
            this.stepCallback = stepCallback;
        }

        public void execute() {
            // A false result from apply keeps the wizard on this step.
            if (pnlUI.apply()) {
                stepCallback.stepForward();
            }
        }
    }

    private class StepBackwardCommand implements Command {
        private final StepCallback stepCallback;

        StepBackwardCommand(StepCallback stepCallback) {
            this.stepCallback = stepCallback;
        }

        public void execute() {
            // Back also runs apply, so edits on this panel are kept when going back, and a false
            // result blocks going back as well.
            if (pnlUI.apply()) {
                stepCallback.stepBack();
            }
        }
    }
}
