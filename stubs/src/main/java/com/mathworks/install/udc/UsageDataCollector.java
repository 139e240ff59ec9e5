/* Stand-in for the outside usage-data collector: an in-process collector that keeps the usage data in
   the installer's log and sends nothing anywhere. */
package com.mathworks.install.udc;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mathworks.instutil.logging.AppLogger;

import java.util.List;

/**
 * Writes each usage-data entry to the log.
 */
@Singleton
public class UsageDataCollector {

    private final AppLogger logger;

    @Inject
    public UsageDataCollector(final AppLogger logger) {
        this.logger = logger;
    }

    public void addData(final UsageDataCollectorKey key, final String value) {
        logger.logMsg("Usage data: " + key + " = " + value);
    }

    public void addData(final UsageDataCollectorKey key, final boolean value) {
        addData(key, String.valueOf(value));
    }

    public void addData(final UsageDataCollectorKey key, final List<String> values) {
        addData(key, String.join("; ", values));
    }
}
