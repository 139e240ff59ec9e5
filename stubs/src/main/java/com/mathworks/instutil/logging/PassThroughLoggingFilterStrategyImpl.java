/* Replacement for the outside installer-utility class PassThroughLoggingFilterStrategyImpl: lets every argument be logged. */
package com.mathworks.instutil.logging;

/**
 * Logs every argument.
 */
public final class PassThroughLoggingFilterStrategyImpl implements LoggingFilterStrategy {
    public PassThroughLoggingFilterStrategyImpl() {
    }

    @Override
    public boolean shouldLog(final String key) {
        return true;
    }
}
