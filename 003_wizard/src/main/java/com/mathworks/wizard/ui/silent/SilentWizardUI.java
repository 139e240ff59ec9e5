/*
 * Stands in for the wizard window when running without a display: errors, warnings, questions and
 * progress messages go to the logger, and the panel, icon and title calls do nothing. Questions
 * are answered without waiting, from the message type and the option type's default. Methods that
 * report whether a message was shown return true.
 */
package com.mathworks.wizard.ui.silent;

import com.google.inject.Inject;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.command.Command;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.OptionType;
import com.mathworks.wizard.ui.Response;
import com.mathworks.wizard.ui.WizardUI;

import java.awt.Component;
import java.awt.Image;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

final class SilentWizardUI implements WizardUI {
    private final AppLogger appLogger;

    @Inject
    SilentWizardUI(final AppLogger appLogger) {
        this.appLogger = appLogger;
    }

    @Override
    public void showErrorMessage(final String title, final String message) {
        appLogger.logMsg("Error: " + message);
    }

    @Override
    public boolean getResponseToYesNoQuestion(final String title, final String question,
                                              final MessageType messageType) {
        // Counts as yes only when the answer is YES, so an ERROR question, which is always
        // answered CANCEL, gives false.
        return getResponseToQuestion(title, question, messageType, OptionType.YES_NO).equals(Response.YES);
    }

    @Override
    public Response getResponseToQuestion(final String title, final String question,
                                          final MessageType messageType, final OptionType optionType) {
        appLogger.logMsg(question);
        // An ERROR question is answered CANCEL whatever the options are; any other question gets
        // the option type's default, for example YES_NO falls to its default response.
        return MessageType.ERROR.equals(messageType) ? Response.CANCEL : optionType.getDefaultResponse();
    }

    @Override
    public void setTitle(final String title) {
    }

    @Override
    public boolean showWarningMessage(final String title, final String message) {
        appLogger.logMsg("Warning: " + message);
        // The warning is only logged, and true is returned without any confirmation.
        return true;
    }

    @Override
    public void showInfoMessage(final String title, final Component msgComponent) {
    }

    @Override
    public boolean showPlainMessage(final String title, final Component msgComponent) {
        return true;
    }

    @Override
    public void showPanel(final JPanel newPanel, final String title, final JPanel footer, final JButton nextActionButton,
                          final Command nextPanelCommand, final String accessibleTitle, final String accessibleDescription) {
    }

    @Override
    public boolean showMessageWithoutHidingProgressDialog(final String title, final Component messageComponent) {
        return true;
    }

    @Override
    public void setIconImages(final List<Image> images) {

    }

    @Override
    public void closeAndDispose() {
    }

    @Override
    public void showProgress(final String title, final String message, final Command cancelCommand) {
        // Only the message is logged; the title and the cancel command are ignored, so the task
        // cannot be cancelled from here.
        appLogger.logMsg(message);
    }

    @Override
    public void hideProgress() {
    }
}
