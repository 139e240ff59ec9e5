/*
 * Entry point that runs the install wizard framework as a standalone uninstaller. `main` launches
 * with the uninstaller's Guice modules, blocks until the wizard reports an exit code, and stores
 * it for `getExitStatus`.
 */
package com.mathworks.installwizard.uninstall;

import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.mathworks.install_impl.InstallModule;
import com.mathworks.installwizard.InstallWizardModule;
import com.mathworks.installwizard.InstallWizardPropertyKey;
import com.mathworks.installwizard.model.ModelModule;
import com.mathworks.wizard.AbstractLauncher;
import com.mathworks.wizard.ExitStatus;

import java.util.Collection;

public final class UninstallerLauncher extends AbstractLauncher {
    /**
     * Stays at the `FAILED` code until `main` returns from `waitForExitCode`, so callers that read
     * it early or after a launch failure see failure.
     */
    private static int exitStatus = ExitStatus.FAILED.getExitCode();

    public static void main(String[] args) {
        final UninstallerLauncher launcher = new UninstallerLauncher();
        launcher.launchStandalone(args);
        exitStatus = launcher.waitForExitCode();
    }

    public static int getExitStatus() {
        return exitStatus;
    }

    protected void addAdditionalArguments(final Collection<String> arguments) {
        // Every uninstall run gets the `LMGR_FILES` property as an extra dash-prefixed
        // command-line flag.
        arguments.add("-" + InstallWizardPropertyKey.LMGR_FILES.get());
    }

    protected Module[] getModules() {
        return new Module[]{
                new InstallWizardModule(),
                new ModelModule(),
                Modules.override(new InstallModule()).with(new UninstallerModule())
        };
    }
}
