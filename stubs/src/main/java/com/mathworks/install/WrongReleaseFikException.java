/* Replacement for the outside installer-engine exception WrongReleaseFikException: a File Installation Key of another release. */
package com.mathworks.install;

/**
 * Declared by {@link InstallerBuilder#validateFik(String)} for a key made for another release.
 */
public class WrongReleaseFikException extends Exception {
}
