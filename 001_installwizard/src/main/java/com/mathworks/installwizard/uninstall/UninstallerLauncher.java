/*
 * Starts the uninstaller either as its own process through main or embedded through run. Both
 * delegate to one shared launcher, whose exit code getExitStatus waits for. The two overrides
 * supply an extra argument and the Guice modules.
 */
package com.mathworks.installwizard.uninstall;

import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.mathworks.install.InstallModule;
import com.mathworks.installwizard.InstallWizardModule;
import com.mathworks.installwizard.InstallWizardPropertyKey;
import com.mathworks.installwizard.model.ModelModule;
import com.mathworks.wizard.AbstractLauncher;

import java.util.Collection;

public final class UninstallerLauncher extends AbstractLauncher
{
    /**
     * A single instance backs all three static entry points, so getExitStatus reports on whichever
     * launch went through it.
     */
    private static final AbstractLauncher LAUNCHER = new UninstallerLauncher();

    private UninstallerLauncher() {
    }

    public static void main(String[] args) {
        LAUNCHER.launchStandalone(args, new Module[0]);
    }

    public static void run(Collection<String> args, Module... contextModules) {
        LAUNCHER.launch(args, contextModules);
    }

    public static int getExitStatus() {
        return LAUNCHER.waitForExitCode();
    }


    @Override
    protected void addAdditionalArguments(Collection<String> allArguments) {
        // The char '-' joined to the key string yields a String, so one argument is added: the
        // key's value with a dash in front.
        allArguments.add('-' + InstallWizardPropertyKey.LMGR_FILES.get());
    }

    // The uninstaller bindings replace those of the install module
    @Override
    protected Module[] getModules() {
        return new Module[]{
                new InstallWizardModule(),
                new ModelModule(),
                Modules.override(new InstallModule()).with(new UninstallerModule()),
        };
    }
}
