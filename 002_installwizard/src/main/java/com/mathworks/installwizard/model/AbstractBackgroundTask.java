/*
 * Base for install tasks that work on one installer and one target folder, both fixed at
 * construction. The two-argument execute and the no-argument calculateTotalUnits forward to the
 * abstract overloads with those stored values. A subclass therefore implements only the overloads
 * that receive the installer and folder explicitly.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.Installer;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.io.IOException;

abstract class AbstractBackgroundTask extends AbstractTask {
   
    private final Installer installer;
    private final File folder;
    
    public AbstractBackgroundTask(Installer installer, File folder, WizardUI wizardUI, ExceptionHandler exceptionHandler, AppLogger logger, InstallStatusObserver... installStatusObservers) {
        super(wizardUI, exceptionHandler, logger, installStatusObservers);
        this.installer = installer;
        this.folder = folder;
    }
    
    protected abstract void execute(Installer installer, File folder, InstallFlowControlHandler flowControlHandler, InstallStatusObserver[] installStatusObservers) throws IOException, InterruptedException;
    
    protected abstract long calculateTotalUnits(Installer installer, File folder);

    /**
     * Takes only the flow-control handler and observers, then adds the stored installer and folder
     * before delegating to the subclass.
     */
    protected void execute(InstallFlowControlHandler flowControlHandler, InstallStatusObserver[] installStatusObservers) throws IOException, InterruptedException {
        this.execute(this.installer, this.folder, flowControlHandler, installStatusObservers);
    }

    protected long calculateTotalUnits() {
        return this.calculateTotalUnits(this.installer, this.folder);
    }
}
