/*
 * Shows the progress of a background task in a wizard panel and lets the user pause and resume it.
 * The constructor creates the labels, progress bar and toggle button, adds them to the builder,
 * builds the panel and then registers an observer with the task. From then on the task pushes
 * status text and percentages into that observer, which sends label and progress-bar changes to
 * the Swing event thread. The toggle button runs one of two commands; each command calls the task,
 * relabels the button and installs the other command. Help, Next and Back are hidden on this
 * panel.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.command.Command;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.TaskStatusObserver;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

final class StatusPanelUI extends AbstractPanelUI {

    private final JPanel panel;

    private final BackgroundTask task;

    private final JButton pauseResumeButton;

    private final JProgressBar progressBar;

    private final JTextComponent overallStatusLabel;

    private final JTextComponent currentStatusLabel;

    private final JTextComponent statusDetailsLabel;

    /**
     * Not final because updatePercentComplete replaces it with a formatted percentage title.
     */
    private String title;

    private final WizardUI ui;

    StatusPanelUI(final ResourceBundle resources, final SwingComponentFactory uiFactory, final PanelBuilder builder, final BackgroundTask task, WizardUI ui, boolean hasBanner) {
        super(resources, uiFactory, WizardResourceKeys.STATUS_TITLE.getString());

        this.ui = ui;
        // Starting title, used until the first percentage update arrives.
        this.title = this.getTitle();
        this.task = task;
        this.progressBar = uiFactory.createProgressBar();
        this.overallStatusLabel = uiFactory.createEditableLabel(WizardComponentName.STATUS_OVERALL_LABEL);
        this.currentStatusLabel = uiFactory.createEditableLabel(WizardComponentName.STATUS_CURRENT_LABEL);
        this.statusDetailsLabel = uiFactory.createNonWrappingNonAccessibleEditableLabel(WizardComponentName.STATUS_DETAILS_LABEL);
        // The button starts with PAUSE properties, which matches the PauseCommand that
        // PauseResumeAction holds at first. The factory gets both property sets so the button can
        // be switched later.
        this.pauseResumeButton =
                uiFactory
                        .createButtonFactory(AllButtonProperties.PAUSE, AllButtonProperties.RESUME)
                        .createButton(AllButtonProperties.PAUSE, new PauseResumeAction(), WizardComponentName.STATUS_PAUSE_RESUME_BUTTON);


        // Rows are added top to bottom in this order, and all of them must be added before
        // buildPanel or buildImagelessPanel is called below.
        builder
                .addRow(this.overallStatusLabel)
                .addLeftWeightedRow(this.currentStatusLabel)
                .addRow(this.progressBar)
                .addRow(this.statusDetailsLabel)
                .addRightAnchoredRow(this.pauseResumeButton)
                .addVerticalFillRow();
        
        if (hasBanner){
            this.panel = builder.buildPanel();
        }
        else {
            this.panel = builder.buildImagelessPanel();
        }

        // Registration comes last, so every field the observer writes to is already set when the
        // first update can arrive.
        task.addStatusObserver(new MyTaskStatusObserver());

    }

    @Override
    public JComponent getInitialFocus(final JComponent applyButton) {
        // The pause/resume button gets focus, and the passed-in apply button is ignored.
        return this.pauseResumeButton;
    }

    @Override
    public String getAccessibleName() {
        return this.task.getAccessibleName();
    }

    @Override
    public JPanel getPanel() {
        return this.panel;
    }

    @Override
    public void configureHelpButton(AbstractButton helpButton) {
        helpButton.setVisible(false);
    }

    @Override
    public void configureNextButton(AbstractButton nextButton) {
        nextButton.setVisible(false);
    }

    @Override
    public void configureBackButton(AbstractButton backButton) {
        backButton.setVisible(false);
    }

    /**
     * Runs the work at once when already on the event thread. Otherwise it queues the work with
     * invokeLater, so a caller on a background thread never blocks, and queued updates run in the
     * order they were posted.
     */
    private static void doOnEDT(final Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * Holds the command for the next click in cmd. Each command swaps cmd for its opposite, so
     * clicks alternate: the first click pauses and shows RESUME, and the second resumes and shows
     * PAUSE.
     */
    private final class PauseResumeAction extends AbstractAction {

        private Command cmd = new PauseCommand();

        @Override
        public void actionPerformed(final ActionEvent e) {
            this.cmd.execute();
        }

        private final class PauseCommand implements Command {

            @Override
            public void execute() {
                // The task is paused before the button is relabeled and the command is swapped.
                StatusPanelUI.this.task.pause();
                StatusPanelUI.this.factory.setButtonProperties(StatusPanelUI.this.pauseResumeButton, AllButtonProperties.RESUME);
                PauseResumeAction.this.cmd = new ResumeCommand();
            }
        }

        private final class ResumeCommand implements Command {

            @Override
            public void execute() {
                StatusPanelUI.this.task.resume();
                StatusPanelUI.this.factory.setButtonProperties(StatusPanelUI.this.pauseResumeButton, AllButtonProperties.PAUSE);
                PauseResumeAction.this.cmd = new PauseCommand();
            }
        }
    }


    private class MyTaskStatusObserver implements TaskStatusObserver {

        private long lastTimeLabelUpdate;

        private static final long TIME_ESTIMATION_DELAY = 5000L;

        @Override
        public void updateOverallStatus(final String value) {
            doOnEDT(new Runnable() {
                @Override
                public void run() {
                    StatusPanelUI.this.overallStatusLabel.setText(value);
                }
            });
        }

        @Override
        public void updateCurrentStatus(final String value) {
            doOnEDT(new Runnable() {
                @Override
                public void run() {
                    StatusPanelUI.this.currentStatusLabel.setText(value);
                }
            });
        }

        @Override
        public void updateStatusDetails(final String value) {
            doOnEDT(new Runnable() {
                @Override
                public void run() {
                    StatusPanelUI.this.statusDetailsLabel.setText(value);
                }
            });
        }

        /**
         * The title is built from the status.title1 pattern with the percentage as argument 0. For
         * example, a value of 42 puts "42" where the pattern has {0}. The string is built and
         * passed to ui.setTitle on the calling thread, and only the progress-bar change goes
         * through doOnEDT.
         */
        @Override
        public void updatePercentComplete(final int value) {
            StatusPanelUI.this.title = MessageFormat.format(StatusPanelUI.this.getString("status.title1"), value);

            doOnEDT(new Runnable() {
                @Override
                public void run() {
                    StatusPanelUI.this.progressBar.setValue(value);
                }
            });
            StatusPanelUI.this.ui.setTitle(StatusPanelUI.this.title);
        }

    }

}
