/* Replacement for the outside installer-engine interface Command: an action run before or after products are installed. */
package com.mathworks.install.command;

import com.mathworks.install.InstallFlowControlHandler;

import java.io.File;
import java.io.IOException;

/**
 * An action on an installation folder, and its reversal.
 */
public interface Command {
    /**
     * @param arch the architecture string, e.g. "glnxa64"
     * @param root the installation folder
     */
    void execute(String arch, File root, InstallFlowControlHandler flowControlHandler) throws IOException, InterruptedException;

    void undo(String arch, File root, InstallFlowControlHandler flowControlHandler) throws IOException, InterruptedException;
}
