/* Replacement for the outside installer-utility class ProcessExecutorImpl: the bound process runner (nothing calls it). */
package com.mathworks.instutil;

/**
 * The bound {@link ProcessExecutor}.
 */
public final class ProcessExecutorImpl implements ProcessExecutor {
    public ProcessExecutorImpl() {
    }
}
