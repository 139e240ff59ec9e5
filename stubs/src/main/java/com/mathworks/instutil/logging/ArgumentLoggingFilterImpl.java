/* Replacement for the outside installer-utility class ArgumentLoggingFilterImpl: filters logged arguments by a strategy. */
package com.mathworks.instutil.logging;

/**
 * Filters arguments with the given strategy.
 */
public final class ArgumentLoggingFilterImpl implements LoggingFilter {
    private final LoggingFilterStrategy strategy;

    public ArgumentLoggingFilterImpl(final LoggingFilterStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean shouldLog(final String key) {
        return strategy.shouldLog(key);
    }
}
