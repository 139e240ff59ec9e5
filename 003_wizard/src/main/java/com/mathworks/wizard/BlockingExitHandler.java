/*
 * Carries out a single application exit and lets other threads block until it finishes. exit
 * records the requested status and closes the UI. Then, on a new thread, it shuts down the
 * executor services, closes the logger, releases the latch and finally calls the ExitStrategy.
 * waitFor waits on that latch and returns the recorded status.
 */
package com.mathworks.wizard;

import com.google.inject.Inject;
import com.mathworks.instutil.ExecutorServiceManager;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.ui.WizardUI;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

final class BlockingExitHandler implements ExitHandler {

    private final ExecutorServiceManager executorServiceManager;
    private final WizardUI ui;
    private final ExitStrategy exitStrategy;
    /**
     * Count of one, released only after the executors and logger are shut down, so waitFor returns
     * after cleanup but before the exit strategy runs.
     */
    private final CountDownLatch exitLatch;
    private final AtomicBoolean exitRequested = new AtomicBoolean(false);
    private ExitStatus exitStatus;
    private final AppLogger appLogger;

    @Inject
    BlockingExitHandler(ExecutorServiceManager executorServiceManager, WizardUI ui, AppLogger appLogger, ExitStrategy exitStrategy) {

        this.executorServiceManager = executorServiceManager;
        this.ui = ui;
        this.exitStrategy = exitStrategy;

        exitLatch = new CountDownLatch(1);

        this.appLogger = appLogger;
    }

    @Override
    public void exit(final ExitStatus requestedExitStatus) {
        // Only the first exit request is acted on; any later request is ignored.
        if (!exitRequested.compareAndSet(false, true)) {
            return;
        }
        exitStatus = requestedExitStatus;

        ui.closeAndDispose();
        appLogger.logMsg("Exiting with status " + Integer.toString(exitStatus.getExitCode()));

        // shut down on a separate thread, whichever thread this is called from
        new Thread(new Runnable() {
            public void run() {
                // A SUCCESS status waits for normal executor termination; CANCELLED and FAILED
                // take the failure shutdown path.
                if (exitStatus == ExitStatus.SUCCESS) {
                    executorServiceManager.shutdownAndAwaitTermination();
                    appLogger.logMsg("End - Successful.");
                } else {
                    executorServiceManager.shutdownAndAwaitTerminationWhenFailed();
                    appLogger.logMsg("End - Unsuccessful");
                }
                appLogger.close();
                exitLatch.countDown();
                exitStrategy.exit(exitStatus);
            }
        }).start();
    }

    @Override
    public ExitStatus waitFor() {
        try {
            exitLatch.await();
            return exitStatus;
        } catch (InterruptedException e) {
            return ExitStatus.CANCELLED;
        }
    }
}
