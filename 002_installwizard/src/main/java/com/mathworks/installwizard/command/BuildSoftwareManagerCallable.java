/*
 * Finishes reading install archives and, if some are corrupt, logs each per-file failure and shows
 * one warning listing their paths. The answer from that warning becomes the callable's result, and
 * other exceptions propagate to the caller.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.CorruptedArchivesException;
import com.mathworks.install.SoftwareManagerBuilder;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.util.concurrent.Callable;

class BuildSoftwareManagerCallable implements Callable<Boolean> {
    private SoftwareManagerBuilder softwareManagerBuilder;
    private ExceptionHandler exceptionHandler;
    private WizardUI wizardUI;

    BuildSoftwareManagerCallable(SoftwareManagerBuilder softwareManagerBuilder, ExceptionHandler exceptionHandler, WizardUI wizardUI) {
        this.softwareManagerBuilder = softwareManagerBuilder;
        this.exceptionHandler = exceptionHandler;
        this.wizardUI = wizardUI;
    }

    @Override
    public Boolean call() throws Exception {
        try {
            softwareManagerBuilder.finishReadingArchives();
            return true;
        } catch (CorruptedArchivesException e) {
            // The capacity is only a starting size; each corrupt archive adds a line-break tag and
            // its absolute path, so two files give <br>/a.zip<br>/b.zip.
            final StringBuilder buf = new StringBuilder(10);
            for (File corruptedArchive : e.getCorruptedArchives()) {
                // Logged through the wizard's exception handler, not shown to the user.
                exceptionHandler.logException(e.getExceptionForFile(corruptedArchive));
                buf.append("<br>").append(corruptedArchive.getAbsolutePath());
            }

            return wizardUI.showWarningMessage(ResourceKeys.EXTRACT_TITLE.getString(), ResourceKeys.EXTRACT_CORRUPTLIST.getString(buf.toString()));
        }
    }
}
