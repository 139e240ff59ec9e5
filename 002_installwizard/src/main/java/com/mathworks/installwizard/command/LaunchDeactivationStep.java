/*
 * Starts deactivation of the installed products in the background when the wizard is not running
 * in silent mode. On a forward visit it builds an argument list from the installation folder and
 * any AWS or LWS values in the command-line properties. It then submits a task to the shared
 * executor that calls deactivateInstallation with the architecture string and the installer's
 * selected products. The visit always returns true and does not wait for the task, so the outcome
 * of deactivation never changes the step result.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.Installer;
import com.mathworks.wizard.PropertyKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

final class LaunchDeactivationStep extends AbstractCommandStep
{
    private final Installer installer;
    /**
     * Read on each forward visit; the MODE entry decides whether anything is launched at all.
     */
    private final Properties cmdLineProperties;
    private final String installationFolder;
    private final ExecutorService executorService;
    private final InstallConfiguration installConfiguration;
    private final String archString;

    LaunchDeactivationStep(final Installer installer,
                           final Properties cmdLineProperties,
                           final String installationFolder,
                           final ExecutorService executorService,
                           final InstallConfiguration installConfiguration,
                           final String archString) {
        this.installer = installer;
        this.cmdLineProperties = cmdLineProperties;
        this.installationFolder = installationFolder;
        this.executorService = executorService;
        this.installConfiguration = installConfiguration;
        this.archString = archString;
    }

    @Override
    protected boolean forwardVisitStep()
    {
        // A missing MODE entry defaults to interactive, and the comparison ignores case, so SILENT
        // or Silent also skip the launch.
        if (!cmdLineProperties.getProperty(PropertyKey.MODE.get(), "interactive").equalsIgnoreCase("silent")) {
            final Collection<String> commandList = new ArrayList<String>();
            commandList.add("-root");
            commandList.add(installationFolder);
            commandList.add("-prompt");
            final String aws = cmdLineProperties.getProperty(PropertyKey.AWS.get());
            // An empty value is treated like a missing one, so no flag is added. For example, with
            // only AWS set to x the list becomes -root, the folder, -prompt, -aws, x.
            if(aws != null && !"".equalsIgnoreCase(aws)){
                commandList.add("-aws");
                commandList.add(aws);
            }
            final String lws = cmdLineProperties.getProperty(PropertyKey.LWS.get());
            if(lws != null && !"".equalsIgnoreCase(lws)){
                commandList.add("-lws");
                commandList.add(lws);
            }

            launchDeactivationApplication(commandList);
        }
        return true;
    }

    private void launchDeactivationApplication(final Collection<String> commandList) {
        executorService.submit(new Runnable()
        {
            @Override
            public void run()
            {
                // getSelectedAvailableProducts is called when the task runs on the executor thread
                // rather than at submission. The argument list is converted to a String array in
                // insertion order.
                installConfiguration.deactivateInstallation(archString, installer.getSelectedAvailableProducts(), commandList.toArray(new String[commandList.size()]));
            }
        });
    }
}
