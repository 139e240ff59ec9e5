/*
 * Builds install, download and uninstall tasks from a wizard UI, exception handler, logger and
 * named status observer that Guice injects. Install and uninstall share one observer list, which
 * starts with the injected observer and may grow with archive examiners during install. Download
 * tasks get a fresh empty list instead.
 */
package com.mathworks.installwizard.model;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.mathworks.install.Installer;
import com.mathworks.install.SoftwareManager;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.install_task.BackgroundTask;
import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.ArchiveExaminer;
import com.mathworks.installwizard.InstallWizardPropertyKey;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

final class InstallTaskFactoryImpl implements InstallTaskFactory {

    private final Properties properties;
    private final WizardUI wizardUI;
    private final ExceptionHandler exceptionHandler;
    /**
     * Kept across calls. Each createInstallTask with the COMPONENTDUPES flag set appends another
     * ArchiveExaminer, so repeated calls accumulate one examiner per call. Every task gets its own
     * array snapshot taken with toArray.
     */
    private final Collection<InstallStatusObserver> observers;
    private AppLogger appLogger;

    @Inject
    InstallTaskFactoryImpl(Properties properties,
                           WizardUI wizardUI,
                           ExceptionHandler exceptionHandler,
                           AppLogger appLogger,
                           @Named("installStatusObserver") InstallStatusObserver installStatusObserver) {
        this.appLogger = appLogger;
        // new Properties(properties) uses the given set as defaults rather than copying its
        // entries. getProperty therefore falls back to the injected properties, including any
        // later changes made to them.
        this.properties = new Properties(properties);
        observers = new ArrayList<>();
        observers.add(installStatusObserver);
        this.wizardUI = wizardUI;
        this.exceptionHandler = exceptionHandler;
    }

    public BackgroundTask createInstallTask(Installer installer, File destinationFolder, File downloadFolder) {
        // The flag defaults to "false" when absent. parseBoolean accepts "true" in any letter case
        // and treats every other value as false.
        if (Boolean.parseBoolean(properties.getProperty(InstallWizardPropertyKey.COMPONENTDUPES.get(), "false"))) {
            observers.add(new ArchiveExaminer(destinationFolder));
        }
        return new InstallTask(installer, destinationFolder, downloadFolder, wizardUI, exceptionHandler, appLogger, observers.toArray(new InstallStatusObserver[observers.size()]));
    }

    @Override
    public BackgroundTask createDownloadTask(SoftwareManager softwareManager, File downloadDestination) {
        Collection<InstallStatusObserver> observers = new ArrayList<>();
        // The array is built from a new empty list, so download tasks get no observers, not even
        // the injected one.
        return new DownloadTask(softwareManager, downloadDestination, wizardUI, exceptionHandler, appLogger, observers.toArray(new InstallStatusObserver[observers.size()]));
    }

    @Override
    public BackgroundTask createUninstallTask(Installer installer, File destinationFolder) {
        // Uninstall tasks receive the shared list as it stands now, including any archive
        // examiners added by earlier install calls.
        return new UninstallTask(installer, destinationFolder, wizardUI, exceptionHandler, appLogger, observers.toArray(new InstallStatusObserver[observers.size()]));
    }
}
