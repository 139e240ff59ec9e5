/* Replacement for the outside installer-utility interface LoggingFilter: decides which arguments may be logged. */
package com.mathworks.instutil.logging;

/**
 * Filter for logged arguments.
 */
public interface LoggingFilter {
    /**
     * True when the value of the argument with this name may be logged.
     */
    boolean shouldLog(String key);
}
