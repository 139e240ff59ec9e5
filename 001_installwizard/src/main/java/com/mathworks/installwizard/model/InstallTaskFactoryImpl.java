/*
 * Creates install and uninstall background tasks that share the injected WizardUI and
 * ExceptionHandler. Install tasks also get status observers chosen from the properties and the
 * installed-product data, passed on as the task's extra observers; uninstall tasks get none.
 */
package com.mathworks.installwizard.model;

import com.google.inject.Inject;
import com.mathworks.install.InstalledProductData;
import com.mathworks.install.Installer;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.installwizard.ArchiveExaminer;
import com.mathworks.installwizard.InstallWizardPropertyKey;
import com.mathworks.installwizard.InstalledProductDataObserver;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

final class InstallTaskFactoryImpl implements InstallTaskFactory
{
    private final Properties properties;
    private final WizardUI wizardUI;
    private final ExceptionHandler exceptionHandler;
    private final InstalledProductData installedProductData;

    @Inject
    InstallTaskFactoryImpl(Properties properties, WizardUI wizardUI, ExceptionHandler exceptionHandler, InstalledProductData installedProductData)
    {
        // Wraps the injected Properties as defaults, so lookups see their values and this class
        // never writes to them.
        this.properties = new Properties(properties);
        this.wizardUI = wizardUI;
        this.exceptionHandler = exceptionHandler;
        this.installedProductData = installedProductData;
    }

    public BackgroundTask createInstallTask(Installer installer, File folder)
    {
        Collection<InstallStatusObserver> observers = new ArrayList<InstallStatusObserver>();

        // ArchiveExaminer is added first, and only when the component-dupes key is "true" in any
        // case; an absent key counts as false.
        if (Boolean.parseBoolean(properties.getProperty(InstallWizardPropertyKey.COMPONENTDUPES.get(), "false")))
        {
            observers.add(new ArchiveExaminer(folder));
        }
        // Always added, so the observer array holds one or two entries, with
        // InstalledProductDataObserver last.
        observers.add(new InstalledProductDataObserver(folder, installedProductData, exceptionHandler));

        return new InstallTask(installer, folder, wizardUI, exceptionHandler, observers.toArray(new InstallStatusObserver[observers.size()]));
    }

    public BackgroundTask createUninstallTask(Installer installer, File folder)
    {
        // Uninstall tasks receive no extra observers.
        return new UninstallTask(installer, folder, wizardUI, exceptionHandler);
    }
}
