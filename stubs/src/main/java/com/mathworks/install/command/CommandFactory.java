/* Stand-in for the outside installer-engine command factory: the Windows shortcut, registry, DLL and service commands do nothing here. */
package com.mathworks.install.command;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.service.Service;

import java.io.File;

/**
 * Creates the commands an install configuration asks for. They all change Windows (shortcuts,
 * registry, system folders, services), which this engine does not do: every command is a stand-in
 * that does nothing.
 */
public final class CommandFactory {
    private static final Command STAND_IN = new Command() {
        @Override
        public void execute(final String arch, final File root, final InstallFlowControlHandler flowControlHandler) {
        }

        @Override
        public void undo(final String arch, final File root, final InstallFlowControlHandler flowControlHandler) {
        }
    };

    public CommandFactory() {
    }

    public Command createStartMenuShortcutCommand(final String relativeFolder, final String executable, final String name, final String menuFolder, final String release) {
        return STAND_IN;
    }

    public Command createDesktopShortcutCommand(final String relativeFolder, final String executable, final String name, final String release) {
        return STAND_IN;
    }

    public Command createRegisterApplicationCommand(final String application, final String version, final String rootVariable, final String executablePath) {
        return STAND_IN;
    }

    public Command createRegisterUninstallerCommand(final String application, final String version, final String release, final String displayName, final String executable, final String icon) {
        return STAND_IN;
    }

    public Command createRegisterDllsCommand(final String folder, final String[] files) {
        return STAND_IN;
    }

    public Command createRegister32BitDllsCommand(final String folder, final String[] files) {
        return STAND_IN;
    }

    public Command createRegisterSystemDllsCommand(final String[] files) {
        return STAND_IN;
    }

    public Command createMBCInstallDllsToSystemDirectoryCommand(final String folder, final String[] files) {
        return STAND_IN;
    }

    public Command createMBCInstallDllsToSystemDirectoryAndRegisterCommand(final String folder, final String[] files) {
        return STAND_IN;
    }

    public Command createMBCRegisterDllsCommand(final String folder, final String[] files) {
        return STAND_IN;
    }

    public Command createInstallAssemblyFilesCommand(final String folder, final String[] files) {
        return STAND_IN;
    }

    public Command createCopyFilesToSystemDirectoryCommand(final String folder, final String[] files) {
        return STAND_IN;
    }

    public Command createRegisterAssemblyFilesCommand(final String folder, final String group, final String[] files) {
        return STAND_IN;
    }

    public Command createRegisterAssemblyFolderCommand(final String name, final String folder) {
        return STAND_IN;
    }

    public Command createAssemblyFrameworkCommand(final String errorMessage, final Command[] commands) {
        return STAND_IN;
    }

    public Command createInsertPathIntoSystemPathCommand(final String folder, final String executable) {
        return STAND_IN;
    }

    public Command createOLEAutomationCommand(final String dll, final String folder, final String version) {
        return STAND_IN;
    }

    public Command createStopServicesCommand(final Service[] services) {
        return STAND_IN;
    }

    public Command createRemoveServicesCommand(final Service[] services) {
        return STAND_IN;
    }
}
