/* Replacement for the outside installer-utility class SensitiveInformationLoggingFilterStrategyImpl: keeps passwords, tokens and keys out of the log. */
package com.mathworks.instutil.logging;

import java.util.Locale;

/**
 * Withholds arguments whose name, in any case, contains "password" or "token" or ends with
 * "key" (e.g. proxyPassword, token, fileInstallationKey, activationKey).
 */
public final class SensitiveInformationLoggingFilterStrategyImpl implements LoggingFilterStrategy {
    public SensitiveInformationLoggingFilterStrategyImpl() {
    }

    @Override
    public boolean shouldLog(final String key) {
        final String name = key.toLowerCase(Locale.ENGLISH);
        return !(name.contains("password") || name.contains("token") || name.endsWith("key"));
    }
}
