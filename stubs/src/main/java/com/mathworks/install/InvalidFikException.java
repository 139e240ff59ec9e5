/* Replacement for the outside installer-engine exception InvalidFikException: a File Installation Key was refused. */
package com.mathworks.install;

/**
 * Thrown by {@link InstallerBuilder#validateFik(String)} for a key it does not accept.
 */
public class InvalidFikException extends Exception {
    public InvalidFikException(final String message) {
        super(message);
    }
}
