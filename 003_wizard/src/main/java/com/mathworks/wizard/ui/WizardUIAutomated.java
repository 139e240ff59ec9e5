/*
 * getResponseToYesNoQuestion routes through getResponseToQuestion, so both follow one rule: only
 * MessageType.ERROR questions reach the wrapped UI, and every other question gets the OptionType's
 * default button. Error messages, progress, panels and window settings are forwarded unchanged.
 */
package com.mathworks.wizard.ui;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.command.Command;

import java.awt.Component;
import java.awt.Image;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Decorator class for WizardUI used for automated installs. Warnings and non-error
 * questions are logged and answered with defaults; everything else is passed to the
 * wrapped wizard UI.
 */
final class WizardUIAutomated implements WizardUI {
    private final WizardUI wizardUI;
    private final AppLogger appLogger;

    /**
     * Takes the named base UI; taking the unnamed WizardUI would route back through
     * UIModule.provideWizardUI, which itself needs this class.
     */
    @Inject
    WizardUIAutomated(@Named(UIModule.BASE_WIZARD_UI) WizardUI wizard,
                             AppLogger appLog) {
        this.wizardUI = wizard;
        this.appLogger = appLog;
    }

    @Override
    public void showErrorMessage(String title, String message) {
        wizardUI.showErrorMessage(title, message);
    }

    @Override
    public boolean getResponseToYesNoQuestion(String title, String message, MessageType messageType) {
        // The default for YES_NO is its first button, so a non-error yes/no question answers true
        // here.
        return getResponseToQuestion(title, message, messageType, OptionType.YES_NO)
                .equals(Response.YES);
    }

    @Override
    public Response getResponseToQuestion(String title, String message, MessageType messageType, OptionType optionType) {
        // Only errors still reach the wrapped UI and are answered there.
        if (MessageType.ERROR.equals(messageType)) {
            return wizardUI.getResponseToQuestion(title, message, messageType, optionType);
        }

        appLogger.logMsg(message);
        // For example, DEFAULT_NO_YES_NO has default index 1 and yields NO, while YES_NO_CANCEL
        // yields YES.
        return optionType.getDefaultResponse();
    }

    @Override
    public void setTitle(String title) {
        wizardUI.setTitle(title);
    }

    @Override
    public boolean showWarningMessage(String title, String message) {
        // No dialog is shown; the warning is logged and treated as accepted by returning true.
        appLogger.logMsg("Warning: " + message);
        return true;
    }

    @Override
    public void closeAndDispose() {
        wizardUI.closeAndDispose();
    }

    @Override
    public void showProgress(String title, String message, Command aCancelAction) {
        wizardUI.showProgress(title, message, aCancelAction);
    }

    @Override
    public void hideProgress() {
        wizardUI.hideProgress();
    }

    @Override
    public void showInfoMessage(String title, Component component) {
        wizardUI.showInfoMessage(title, component);
    }

    @Override
    public boolean showPlainMessage(String message, Component parent) {
        return wizardUI.showPlainMessage(message, parent);
    }

    @Override
    public void showPanel(JPanel header, String title, JPanel content, JButton defaultButton, Command nextAction, String cancelText, String closeText) {
        wizardUI.showPanel(header, title, content, defaultButton, nextAction, cancelText, closeText);
    }

    @Override
    public boolean showMessageWithoutHidingProgressDialog(String message, Component parent) {
        // Still forwarded, so proxy prompts from WizardProxyAuthenticationUI reach the wrapped UI
        // even in automated mode.
        return wizardUI.showMessageWithoutHidingProgressDialog(message, parent);
    }

    @Override
    public void setIconImages(List<Image> images) {
        wizardUI.setIconImages(images);
    }
}
