/*
 * Base for wizard install tasks that report errors through the wizard UI. Each dialog call is
 * bracketed by idle() and active(), so the task is marked idle while the user answers. shouldRetry
 * records the exception and the user's answer. exception() then uses them so that an error the
 * user was already asked about is not reported again.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.install_task.AbstractInstallTask;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.ui.MessageType;
import com.mathworks.wizard.ui.WizardUI;

abstract class AbstractTask extends AbstractInstallTask {
    private final WizardUI wizardUI;
    private boolean retryResponse;
    private Throwable throwableException;

    AbstractTask(WizardUI wizardUI, ExceptionHandler exceptionHandler, AppLogger logger, InstallStatusObserver... installStatusObservers) {
        super(exceptionHandler, logger, installStatusObservers);
        this.wizardUI = wizardUI;
    }

    public abstract ResourceKeys getErrorTitleResourceKey();

    /**
     * Logs the exception, asks a yes/no question styled as an error, and keeps both the exception
     * and the answer for exception() to check.
     */
    public boolean shouldRetry(String title, String message, String advice, Throwable ex) {
        this.idle();
        this.throwableException = ex;
        this.exHandler.logException(ex);
        this.retryResponse = this.wizardUI.getResponseToYesNoQuestion(title, message, MessageType.ERROR);
        this.active();
        return this.retryResponse;
    }

    public void alert(String message) {
        this.alert(this.getErrorTitleResourceKey().getString(), message);
    }


    public void alert(Exception e) {
        String message = e.getMessage();
        // A null or empty message falls back to the exception's class name, and in that case the
        // exception is also logged.
        if (message != null && !message.equalsIgnoreCase("")) {
            this.alert(this.getErrorTitleResourceKey().getString(), message);
        } else {
            this.exHandler.logException(e);
            this.alert(this.getErrorTitleResourceKey().getString(), e.getClass().toString());
        }

    }

    public void exception(Throwable ex) {
        this.idle();
        // Skipped when the user chose retry, or when ex equals the exception already shown in
        // shouldRetry.
        if (!this.retryResponse && !ex.equals(this.throwableException)) {
            this.exHandler.handleException(ex, this.getErrorTitleResourceKey().getString(), ex.getMessage());
        }

        this.active();
    }

    public void alert(String title, String message) {
        this.idle();
        this.wizardUI.showErrorMessage(title, message);
        this.active();
    }

    public void showInfoMessage(String title, String message) throws InterruptedException {
        this.idle();
        this.wizardUI.showInfoMessage(title, message);
        // Runs after the dialog returns. This call declares InterruptedException, and if it
        // throws, active() is not reached.
        this.checkTaskState();
        this.active();
    }
}
