/*
 * Finishes reading the installer's archives. If some are corrupted, it logs each one's exception
 * and shows a single warning listing their absolute paths, each prefixed by "<br>". It returns
 * true either way, so corrupted archives do not stop the flow; exceptions other than
 * CorruptedArchivesException propagate from call.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.CorruptedArchivesException;
import com.mathworks.install.InstallerBuilder;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.util.concurrent.Callable;

class BuildInstallerCallable implements Callable<Boolean> {

    private InstallerBuilder installerBuilder;
    private ExceptionHandler exceptionHandler;
    private WizardUI wizardUI;

    BuildInstallerCallable(
            InstallerBuilder installerBuilder,
            ExceptionHandler exceptionHandler,
            WizardUI wizardUI) {
        this.installerBuilder = installerBuilder;
        this.exceptionHandler = exceptionHandler;
        this.wizardUI = wizardUI;
    }

    @Override
    public Boolean call() throws Exception {
        try {
            installerBuilder.finishReadingArchives();
        } catch (CorruptedArchivesException e) {
            StringBuilder sb = new StringBuilder(10);
            for (File corruptedArchive : e.getCorruptedArchives()) {
                exceptionHandler.logException(e.getExceptionForFile(corruptedArchive));
                sb.append("<br>").append(corruptedArchive.getAbsolutePath());
            }
            wizardUI.showWarningMessage(
                    ResourceKeys.EXTRACT_TITLE.getString(),
                    ResourceKeys.EXTRACT_CORRUPTLIST.getString(sb.toString()));
        }

        return true;
    }
}
