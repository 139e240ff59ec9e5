/*
 * Supplies the professional variant of the install configuration. It provides the usage id
 * "professional", the release string, the activation and deactivation entry points, and one extra
 * Start menu shortcut for deactivation. It adds no post-install commands and no extra base names.
 * Activation from Properties flattens them into the same argument array form that the String[]
 * overload passes straight through.
 */
package com.mathworks.installwizard;

import com.mathworks.activationclient.ActivationApplication;
import com.mathworks.install.Product;
import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.install.resources.InstallResourceKeys;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.vrd.external.DeactivateLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Commercial implementation of {@link AbstractMatlabInstallConfiguration}
 */
public final class CommercialMatlabInstallConfiguration extends AbstractMatlabInstallConfiguration {
  /**
   * A single empty array, returned by every call, so no post-install commands are added.
   */
  private static final Command[] COMMANDS = {};

  private static final String PROFESSIONAL_USAGE_ID = "professional";
  private static final String[] NO_ADDITIONAL_BASE_NAMES = {};
  static final String DEACTIVATE_MATLAB_EXE = "deactivate_matlab.exe";

  @Override
  public String getUsageId() {
    return PROFESSIONAL_USAGE_ID;
  }

  @Override
  public String getUsageString() {
    return ResourceKeys.PROFESSIONAL_USAGE_STRING.getString();
  }

  @Override
  public boolean isSupported(String usageId) {
    // The comparison ignores case, so "Professional" or "PROFESSIONAL" is also supported.
    return PROFESSIONAL_USAGE_ID.equalsIgnoreCase(usageId);
  }

  @Override
  public boolean canActivate(String usageId) {
    // Returns true for any usage id, including one that isSupported rejects.
    return true;
  }

  @Override
  public void activateInstallation(String[] args) {
    ActivationApplication.main(args);
  }

  @Override
  public void activateInstallation(Properties props) {
    List<String> params = new ArrayList<String>();

    // Each key is followed directly by its value, e.g. {a=1, b=2} becomes ["a","1","b","2"]. Pair
    // order follows the set's iteration order, but a key and its value stay adjacent.
    Set<String> propertyNames = props.stringPropertyNames();
    for (String eachKey : propertyNames) {
      params.add(eachKey);
      params.add(props.getProperty(eachKey));
    }

    ActivationApplication.main(params.toArray(new String[params.size()]));
  }

  @Override
  public void deactivateInstallation(String[] args) {
    DeactivateLauncher.main(args);
  }

  @Override
  public String getReleaseString() {
    return InstutilResourceKeys.RELEASE.getString();
  }

  @Override
  protected String getReleaseAndVersionString() {
    // For this variant, the release and version string is just the release string.
    return getReleaseString();
  }

  @Override
  protected Command[] getAdditionalPostInstallCommands(String installRoot, Product[] userSelectedProducts, IO io) {
    return COMMANDS;
  }

  @Override
  protected Command[] createAdditionalStartMenuShortcutCommands(
      String listName, CommandFactory commandFactory,
      String deactivateId) {
    // The shortcut runs deactivate_matlab.exe from uninstall/bin/<listName>. Its label is
    // formatted with the release, and it is grouped under the inherited RELEASE_STRING.
    final Command cmd = commandFactory.createStartMenuShortcutCommand(
        "uninstall" + File.separator + "bin" + File.separator + listName, DEACTIVATE_MATLAB_EXE,
        InstallResourceKeys.DEACTIVATE_MATLAB.getString(InstutilResourceKeys.RELEASE.getString()),
        deactivateId, RELEASE_STRING);
    return new Command[]{cmd};
  }

  @Override
  protected String[] getSimulinkNotes(int simulinkInstalledVersion,
                                      String compilerKey, String releaseString) {
    // Returns exactly one note, formatted from the Simulink version, the compiler key and the
    // release.
    return new String[]{ResourceKeys.SETUP_SIMULINK_COMPILER.getString(simulinkInstalledVersion, compilerKey,
        releaseString)};
  }

  @Override
  public String[] getAdditionalBaseNames() {
    return NO_ADDITIONAL_BASE_NAMES;
  }
}
