/* Replacement for the outside installer-utility interface ProcessExecutor: runs outside programs (the wizard only binds it). */
package com.mathworks.instutil;

/**
 * Runs outside programs. The installer binds it but calls nothing on it.
 */
public interface ProcessExecutor {
}
