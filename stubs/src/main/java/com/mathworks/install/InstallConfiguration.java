/* Replacement for the outside installer-engine interface InstallConfiguration: what the installed product adds to the engine. */
package com.mathworks.install;

import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.Platform;

import java.io.File;
import java.util.Properties;

/**
 * The product-specific part of an installation: its release, folders, notes, activation, and the
 * commands the engine runs before and after it installs or uninstalls products. Every command
 * method receives the architecture string (e.g. "glnxa64") and builds its commands with the given
 * factory.
 */
public interface InstallConfiguration {
    String getUsageId();

    String getUsageString();

    boolean isSupported(String usageId);

    boolean canActivate(String usageId);

    void activateInstallation(String[] args);

    void activateInstallation(Properties properties);

    void deactivateInstallation(String[] args);

    String getReleaseString();

    /**
     * Names of extra resource bundles; never null.
     */
    String[] getAdditionalBaseNames();

    String[] getSetupNotes(File installationFolder, AvailableProduct[] products, InstallOption[] installOptions);

    /**
     * The folder to install into when the user chose the given one.
     */
    String getInstallationPath(String desiredInstallPath);

    /**
     * The default installation folder, relative to the platform's program folder.
     */
    String getDefaultInstallationDirectory(Platform platform);

    Command[] getPreInstallCommands(String arch, Product[] products, CommandFactory commandFactory, ServiceFactory serviceFactory);

    Command[] getPostInstallCommands(String arch, Product[] products, CommandFactory commandFactory, IO io);

    /**
     * Commands whose {@code undo} runs after products were uninstalled.
     */
    Command[] getPostUninstallCommands(String arch, Product[] allProducts, CommandFactory commandFactory, IO io);

    Command[] createStartMenuShortcutCommands(String arch, CommandFactory commandFactory);

    Command[] createDesktopShortcutCommands(String arch, CommandFactory commandFactory);

    Command[] createRegisterApplicationCommands(String arch, Product[] products, CommandFactory commandFactory);

    Command[] createRegisterUninstallerCommands(String arch, Product[] products, CommandFactory commandFactory);
}
