/*
 * Records CPU details for usage-data collection by handing the MATLAB root, a new PlatformImpl,
 * the shared executor and the collector to UdcUtil.collectCpuInfo when the wizard moves forward.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.udc.UdcUtil;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.instutil.PlatformImpl;

import java.util.concurrent.ExecutorService;

/**
 * Collects cpu info and adds it to the usage data collector
 */
class CollectUdcCpuInfoStep extends AbstractCommandStep
{
    private final String matlabRoot;
    private final UsageDataCollector usageDataCollector;
    private final ExecutorService executorService;

    public CollectUdcCpuInfoStep(String matlabRoot, UsageDataCollector usageDataCollector, final ExecutorService executorService)
    {
        this.matlabRoot = matlabRoot;
        this.usageDataCollector = usageDataCollector;
        this.executorService = executorService;
    }

    @Override
    boolean forwardVisitStep()
    {
        // Collect CPU Info for the UsageDataCollector
        UdcUtil.collectCpuInfo(this.matlabRoot, new PlatformImpl(), this.executorService,this. usageDataCollector);

        // Returns true so usage-data collection does not hold the wizard at this step.
        return true;
    }
}
