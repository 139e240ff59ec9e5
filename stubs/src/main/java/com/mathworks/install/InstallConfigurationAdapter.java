/* Replacement for the outside installer-engine class InstallConfigurationAdapter: a configuration that adds nothing. */
package com.mathworks.install;

import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.Platform;

import java.io.File;
import java.util.Properties;

/**
 * A configuration with no release, notes, commands or activation; used when an installation's own
 * configuration cannot be loaded.
 */
public class InstallConfigurationAdapter implements InstallConfiguration {
    private static final String[] NO_STRINGS = {};
    private static final Command[] NO_COMMANDS = {};

    public InstallConfigurationAdapter() {
    }

    @Override
    public String getUsageId() {
        return "";
    }

    @Override
    public String getUsageString() {
        return "";
    }

    @Override
    public boolean isSupported(final String usageId) {
        return false;
    }

    @Override
    public boolean canActivate(final String usageId) {
        return false;
    }

    @Override
    public void activateInstallation(final String[] args) {
    }

    @Override
    public void activateInstallation(final Properties properties) {
    }

    @Override
    public void deactivateInstallation(final String[] args) {
    }

    @Override
    public String getReleaseString() {
        return "";
    }

    @Override
    public String[] getAdditionalBaseNames() {
        return NO_STRINGS;
    }

    @Override
    public String[] getSetupNotes(final File installationFolder, final AvailableProduct[] products, final InstallOption[] installOptions) {
        return NO_STRINGS;
    }

    @Override
    public String getInstallationPath(final String desiredInstallPath) {
        return desiredInstallPath;
    }

    @Override
    public String getDefaultInstallationDirectory(final Platform platform) {
        return "";
    }

    @Override
    public Command[] getPreInstallCommands(final String arch, final Product[] products, final CommandFactory commandFactory, final ServiceFactory serviceFactory) {
        return NO_COMMANDS;
    }

    @Override
    public Command[] getPostInstallCommands(final String arch, final Product[] products, final CommandFactory commandFactory, final IO io) {
        return NO_COMMANDS;
    }

    @Override
    public Command[] getPostUninstallCommands(final String arch, final Product[] allProducts, final CommandFactory commandFactory, final IO io) {
        return NO_COMMANDS;
    }

    @Override
    public Command[] createStartMenuShortcutCommands(final String arch, final CommandFactory commandFactory) {
        return NO_COMMANDS;
    }

    @Override
    public Command[] createDesktopShortcutCommands(final String arch, final CommandFactory commandFactory) {
        return NO_COMMANDS;
    }

    @Override
    public Command[] createRegisterApplicationCommands(final String arch, final Product[] products, final CommandFactory commandFactory) {
        return NO_COMMANDS;
    }

    @Override
    public Command[] createRegisterUninstallerCommands(final String arch, final Product[] products, final CommandFactory commandFactory) {
        return NO_COMMANDS;
    }
}
