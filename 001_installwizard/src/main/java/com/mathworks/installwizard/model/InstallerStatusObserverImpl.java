/*
 * Turns installer progress callbacks into updates for the task status observers held by an
 * AbstractBackgroundTask. Product, pre-install and post-install events become current-status
 * labels, and download events become overall-status text with sizes. Unit counts drive a
 * percentage and a time-remaining estimate. Units done and units remaining are kept as running
 * totals, with the remaining total seeded from the task's total at construction. confirm and reset
 * let a caller checkpoint the done count and later roll back to it.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.TaskStatusObserver;

import java.io.File;

final class InstallerStatusObserverImpl implements InstallStatusObserver
{
    private long unitsDoneSoFar;
    /**
     * Value of unitsDoneSoFar at the last confirm; reset copies it back.
     */
    private long confirmedUnits;
    private long unitsRemaining;
    private long currentDownloadUnits;
    /**
     * Last percentage sent to observers, compared in updateUnits so an unchanged value is not sent
     * again.
     */
    private int percentComplete;

	private AbstractBackgroundTask fAbstractBackgroundTask;

	InstallerStatusObserverImpl(final AbstractBackgroundTask abstractBackgroundTask)
	{
		fAbstractBackgroundTask = abstractBackgroundTask;
		// The task's total units must already be available here; updateUnitsRemaining can replace
		// this estimate later.
		unitsRemaining = fAbstractBackgroundTask.getTotalUnits();
	}

	/*
	 * When installing, as soon as the installer knows about an additional product
	 * it calls this method. We can provide a message to the user to let them know
	 * what the current operation is.
	 */
	public void addProduct(final String product)
	{
		final TaskStatusObserver[] taskStatusObservers = fAbstractBackgroundTask.getTaskStatusObservers();
        for (final TaskStatusObserver observer : taskStatusObservers)
        {
            observer.updateCurrentStatus(ResourceKeys.LABEL_INSTALL.getString(product));
        }
	}

	public void removeProduct(final String product)
	{
		final TaskStatusObserver[] taskStatusObservers = fAbstractBackgroundTask.getTaskStatusObservers();
        for (final TaskStatusObserver observer : taskStatusObservers)
        {
            observer.updateCurrentStatus(ResourceKeys.LABEL_UNINSTALL.getString(product));
        }
	}

    public void addComponent(final String component)
    {
    }

    public void removeComponent(final String component)
    {
    }

    public void addFile(final File file)
    {
    }

    public void removeFile(final File file)
    {
    }

	/*
	 * Keep track of how many units have been completed so far. This allows us to
	 * update the percentage complete and the time remaining.
	 */
	public void updateUnits(final long additionalUnits)
	{
        // Remaining can drop below zero if more units arrive than the total allowed for;
        // calculatePercentComplete then clamps the result to 100.
        unitsDoneSoFar += additionalUnits;
        unitsRemaining -= additionalUnits;
        final int newPercentComplete = calculatePercentComplete();
        final long timeRemainingSeconds = getTimeRemainingInSeconds();
        final boolean percentChanged = newPercentComplete != percentComplete;

        final TaskStatusObserver[] taskStatusObservers = fAbstractBackgroundTask.getTaskStatusObservers();
        for (final TaskStatusObserver observer : taskStatusObservers)
        {
            if (percentChanged)
            {
                observer.updatePercentComplete(newPercentComplete);
            }

            // Time remaining is sent on every call, even when the percentage did not change.
            observer.updateTimeRemainingInSeconds(timeRemainingSeconds);
        }
        percentComplete = newPercentComplete;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void confirm()
    {
        confirmedUnits = unitsDoneSoFar;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset()
    {
        // Only the done count is rolled back; updateUnits(0) then sends percent and time for it
        // again without adding units.
        unitsDoneSoFar = confirmedUnits;
        updateUnits(0);
    }

    public void finished()
    {
    }

	@Override
	public void updateUnitsRemaining(final long remainingUnits)
	{
        unitsRemaining = remainingUnits;
	}

	@Override
	public void downloadingProduct(final String product, final long totalSize)
	{
        currentDownloadUnits = 0;
        final TaskStatusObserver[] taskStatusObservers = fAbstractBackgroundTask.getTaskStatusObservers();
        for (final TaskStatusObserver observer : taskStatusObservers)
        {
            // Sizes are divided by 1048576 with truncation, so 3145728 gives 3; the progress
            // argument starts at 0.
            observer.updateOverallStatus(ResourceKeys.STATUS_DOWNLOADING.getString(product, 0, totalSize / 1048576L));
            observer.updateCurrentStatus(ResourceKeys.STATUS_PREPARING.getString());
        }
	}

    @Override
    public void updateDownloadUnits(final String product, final long additionalDownloadUnits, final long totalDownloadSize)
    {
        // Download units also count toward overall progress. The per-product counter is reset in
        // downloadingProduct, so that call must come first for each product.
        updateUnits(additionalDownloadUnits);
        currentDownloadUnits += additionalDownloadUnits;
        final TaskStatusObserver[] taskStatusObservers = fAbstractBackgroundTask.getTaskStatusObservers();
        for (final TaskStatusObserver observer : taskStatusObservers)
        {
            observer.updateOverallStatus(ResourceKeys.STATUS_DOWNLOADING.getString(product, currentDownloadUnits / 1048576L, totalDownloadSize / 1048576L));
        }
    }

    @Override
    public void finishedDownloading(final long totalDownloadSize)
	{
		final TaskStatusObserver[] taskStatusObservers = fAbstractBackgroundTask.getTaskStatusObservers();
        for (final TaskStatusObserver observer : taskStatusObservers)
        {
            observer.updateOverallStatus(ResourceKeys.STATUS_DOWNLOADING_FINISHED.getString(totalDownloadSize / 1048576L));
        }
	}

	public void postInstall()
	{
		final TaskStatusObserver[] taskStatusObservers = fAbstractBackgroundTask.getTaskStatusObservers();
        for (final TaskStatusObserver observer : taskStatusObservers)
        {
            observer.updateCurrentStatus(ResourceKeys.LABEL_POST_INSTALL.getString());
        }
	}

	public void preInstall()
	{
		final TaskStatusObserver[] taskStatusObservers = fAbstractBackgroundTask.getTaskStatusObservers();
        for (final TaskStatusObserver observer : taskStatusObservers)
        {
            observer.updateCurrentStatus(ResourceKeys.LABEL_PRE_INSTALL.getString());
        }
	}

    private int calculatePercentComplete()
    {
        if ((unitsDoneSoFar + unitsRemaining) == 0)
        {
            return 100;
        }

        // With 30 done and 70 remaining this gives 100*30/100 = 30; multiplying before dividing
        // keeps precision in long arithmetic.
        final int percentComplete = (int) ((100 * unitsDoneSoFar) / (unitsDoneSoFar + unitsRemaining));
        return (percentComplete > 100) ? 100 : percentComplete;
    }

    private long getTimeRemainingInSeconds()
    {
        if (unitsDoneSoFar == 0)
        {
            // Returns -1 when no units are done, since the rate below would divide by zero.
            return -1;
        }

        // Idle time is subtracted so pauses do not slow the measured rate. With 20000 ms elapsed,
        // 25 done and 75 remaining, the total is 80000 ms and the result is (80000 - 20000) / 1000
        // = 60 seconds.
        final long elapsedTime = System.currentTimeMillis() - fAbstractBackgroundTask.start - fAbstractBackgroundTask.getIdleTime();
        final long totalTime = elapsedTime * (unitsDoneSoFar + unitsRemaining) / unitsDoneSoFar;
        final long remainingTime = (totalTime - elapsedTime) / 1000;
        return remainingTime;
    }
}
