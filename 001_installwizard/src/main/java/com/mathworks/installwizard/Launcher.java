/*
 * Entry point for the commercial installer. One shared Launcher runs standalone through main or
 * embedded through run, and getExitStatus blocks for the exit code. getModules combines the
 * installer, wizard, install and model modules, and CommercialMatlabInstallerModule overrides
 * them.
 */
package com.mathworks.installwizard;

import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.mathworks.install.InstallModule;
import com.mathworks.installwizard.model.ModelModule;
import com.mathworks.wizard.AbstractLauncher;

import java.util.Collection;

public final class Launcher extends AbstractLauncher {
  private static final AbstractLauncher LAUNCHER = new Launcher();

  private Launcher() {
    // Only the shared LAUNCHER instance is created
  }

  public static void main(final String[] args) {
    LAUNCHER.launchStandalone(args);
  }

  public static void run(final Collection<String> args, final Module... injectionModules) {
    LAUNCHER.launch(args, injectionModules);
  }

  public static int getExitStatus() {
    return LAUNCHER.waitForExitCode();
  }

  /**
   * Modules.override lets bindings in with() replace the same keys in the base modules. This is
   * how InstallWorkflowFactory ends up bound to InstallWorkflowFactoryImpl.
   */
  protected Module[] getModules() {
    return new Module[]{
        Modules.override(
            new InstallerModule(),
            new InstallWizardModule(),
            new InstallModule(new CommercialMatlabInstallConfiguration()),
            new ModelModule())
            .with(
                new CommercialMatlabInstallerModule())};
  }

}
