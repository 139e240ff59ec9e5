/* Replacement for the outside usage-data helper UdcUtil: records this machine's processors in the usage data. */
package com.mathworks.install.udc;

import com.mathworks.instutil.Platform;

import java.util.concurrent.ExecutorService;

/**
 * Usage-data helpers.
 */
public final class UdcUtil {
    private UdcUtil() {
    }

    /**
     * Records the number of processors and the architecture, e.g. "8 processors, glnxa64".
     */
    public static void collectCpuInfo(final String root, final Platform platform, final ExecutorService executor,
                                      final UsageDataCollector collector) {
        collector.addData(UsageDataCollectorKey.SESSION_DATA_CPU_INFO,
                Runtime.getRuntime().availableProcessors() + " processors, " + platform.getArchString());
    }
}
