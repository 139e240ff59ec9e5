/*
 * Wizard step that runs only when a controlling product is selected and the command-line mode is
 * not silent. It then builds an argument list and submits a task that passes it to
 * InstallConfiguration.deactivateInstallation on the executor. The step does not wait for that
 * task, and its forward visit always returns true, so the wizard moves on whatever the
 * deactivation outcome.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.Installer;
import com.mathworks.wizard.PropertyKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

/**
 * Issues a request to launch deactivation if any controlling product is selected
 * and the installer is not running in silent mode.
 */
class LaunchDeactivationStep extends AbstractCommandStep
{
    private final Installer installer;
    private final Properties cmdLineProperties;
    private final String installationFolder;
    private final ExecutorService executorService;
    private final InstallConfiguration installConfiguration;

    LaunchDeactivationStep(final Installer installer,
                           final Properties cmdLineProperties,
                           final String installationFolder,
                           final ExecutorService executorService,
                           final InstallConfiguration installConfiguration)
    {
        this.installer = installer;
        this.cmdLineProperties = cmdLineProperties;
        this.installationFolder = installationFolder;
        this.executorService = executorService;
        this.installConfiguration = installConfiguration;
    }

    @Override
    boolean forwardVisitStep()
    {
        if(installer.isAnyControllingProductSelected()) {
            // A missing mode property defaults to interactive, so deactivation is launched unless
            // silent is given explicitly, in any letter case.
            String mode = cmdLineProperties.getProperty(PropertyKey.MODE.get(), "interactive");

            // Deactivation is not launched for silent mode installations.
            if(!mode.equalsIgnoreCase("silent")) {
                // For example, with installation folder /opt/app and only an aws value x set, the
                // arguments become -root /opt/app -prompt -aws x.
                Collection<String> commandLine = new ArrayList<String>();
                commandLine.add("-root");
                commandLine.add(installationFolder);
                commandLine.add("-prompt");
                String aws = cmdLineProperties.getProperty(PropertyKey.AWS.get());
                // Null and empty values are both skipped, so a flag is never added without a value
                // after it.
                if(aws != null && !"".equalsIgnoreCase(aws)) {
                    commandLine.add("-aws");
                    commandLine.add(aws);
                }
                String lws = cmdLineProperties.getProperty(PropertyKey.LWS.get());
                if(lws != null && !"".equalsIgnoreCase(lws)) {
                    commandLine.add("-lws");
                    commandLine.add(lws);
                }
                launchDeactivationApplication(commandLine);
            }
        }
        return true;
    }

    /**
     * Fires a background request to launch the deactivation application
     * @param commandLine arguments passed to the deactivation application
     */
    private void launchDeactivationApplication(final Collection<String> commandLine)
    {
        executorService.submit(new Runnable()
        {
            @Override
            public void run()
            {
                // The list becomes an array only when the task runs on an executor thread, after
                // this step has already returned.
                installConfiguration.deactivateInstallation(commandLine.toArray(new String[commandLine.size()]));
            }
        });
    }
}
