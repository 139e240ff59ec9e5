/*
 * Runs the gpu_info executable shipped under the MATLAB root for the given architecture and stores
 * its output lines in the usage data collector. A missing or non-executable file is skipped
 * silently. Any exception raised inside the try block is recorded as an error entry instead, so a
 * failed probe does not stop the wizard.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.ProcessExecutorImpl;

import java.io.File;
import java.nio.file.FileSystems;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Collects GPU info by running the gpu info executable
 */
public class CollectUdcGpuInfoStep extends AbstractCommandStep
{
    public static final String GPU_EXECUTABLE = "gpu_info.exe";

    private final String arch;
    private final String matlabRoot;
    private final ExecutorService executorService;
    private final UsageDataCollector usageDataCollector;

    public CollectUdcGpuInfoStep(final String arch, final String matlabRoot, final ExecutorService executorService,
                                 final UsageDataCollector usageDataCollector)
    {
        this.arch = arch;
        this.matlabRoot = matlabRoot;
        this.executorService = executorService;
        this.usageDataCollector = usageDataCollector;
    }

    @Override
    boolean forwardVisitStep()
    {
        // Collect GPU Information for the UsageDataCollector
        final String gpuInfoExecutable = File.separator + "bin" + File.separator + arch + File.separator + GPU_EXECUTABLE;
        final File gpuFile = FileSystems.getDefault().getPath(this.matlabRoot, gpuInfoExecutable).toFile();
        try
        {
            if (gpuFile.exists() && gpuFile.canExecute())
            {
                final List<String> gpuInfo = ProcessExecutorImpl.executeTaskWithOutput(new String[] {gpuFile.toString()}, this.executorService);
                usageDataCollector.addData(UsageDataCollectorKey.SESSION_DATA_GPU_INFO, gpuInfo);
            }
        }
        catch(final Exception e)
        {
            final String errorMsg = e.getMessage();
            usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_GPU_INFO_ERROR, errorMsg);
        }

        return true;
    }
}
