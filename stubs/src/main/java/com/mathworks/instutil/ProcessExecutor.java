/* Replacement for the outside installer-utility interface ProcessExecutor: starts outside programs. */
package com.mathworks.instutil;

import java.io.IOException;

/**
 * Starts outside programs.
 */
public interface ProcessExecutor {
    /**
     * Starts the program with its arguments and does not wait for it.
     */
    void start(String[] command) throws IOException;
}
