/* Replacement for the outside installer-engine exception InvalidInstallationFolderException: a folder unfit to install into or uninstall from. */
package com.mathworks.install;

/**
 * Thrown when a folder cannot take an installation or holds none; the message is shown to the
 * user.
 */
public class InvalidInstallationFolderException extends Exception {
    public InvalidInstallationFolderException(final String message) {
        super(message);
    }
}
