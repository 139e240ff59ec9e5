/* Replacement for the outside installer-utility interface LoggingFilterStrategy: decides which arguments may be logged. */
package com.mathworks.instutil.logging;

/**
 * Decides whether the value of a named argument may appear in the log.
 */
public interface LoggingFilterStrategy {
    boolean shouldLog(String key);
}
