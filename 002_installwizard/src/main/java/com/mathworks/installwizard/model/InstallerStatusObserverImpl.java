/*
 * Turns install and download progress callbacks into status text and percent-complete updates for
 * every TaskStatusObserver of the wrapped task. Unit counts go through updateUnits, which keeps a
 * done and remaining tally seeded from the task's total and sends a new percentage only when its
 * integer value changes. confirm marks a checkpoint of done units, and reset rolls the tally back
 * to it, so work done since the last confirm leaves the progress. Product names containing the
 * runtime name, in any case, appear as a placeholder in status text.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.status.InstallStatusObserverAdapter;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.TaskStatusObserver;

final class InstallerStatusObserverImpl extends InstallStatusObserverAdapter
{
    private AbstractTask abstractTask;

    private int percentComplete;
    /**
     * Each update moves the same amount from remaining to done, so unitsDoneSoFar plus
     * unitsRemaining stays equal to the task's total units; confirmedUnits holds the done count at
     * the last confirm.
     */
    private long unitsDoneSoFar, unitsRemaining, confirmedUnits;
    /**
     * Units received for the product now downloading, shown in megabytes; it is cleared when a new
     * product starts and on reset.
     */
    private long currentDownloadUnits;

    private static final String MCR_PRODUCT_NAME = "MATLAB Compiler Runtime";
    private static final String NO_PRODUCT_NAME = "...";

    InstallerStatusObserverImpl(final AbstractTask abstractTask)
    {
        this.abstractTask = abstractTask;
        // Read once at construction; a zero total makes every percent calculation report 100.
        unitsRemaining = this.abstractTask.getTotalUnits();
    }

    @Override
    public void addProduct(final String productName)
    {
        String statusString = ResourceKeys.LABEL_INSTALL.getString(getDisplayProductName(productName));

        //send status
        for (TaskStatusObserver currentTaskStatusObserver : abstractTask.getTaskStatusObservers())
        {
            currentTaskStatusObserver.updateCurrentStatus(statusString);
        }
    }

    @Override
    public void removeProduct(final String productName)
    {
        String statusString = ResourceKeys.LABEL_UNINSTALL.getString(productName);

        // Runtime products get their own uninstall label, filled with the placeholder instead of
        // the real name.
        if (isMCRProduct(productName))
        {
            statusString = ResourceKeys.LABEL_MCR_UNINSTALL.getString(getDisplayProductName(productName));
        }

        //send status
        for (TaskStatusObserver currentTaskStatusObserver : abstractTask.getTaskStatusObservers())
        {
            currentTaskStatusObserver.updateCurrentStatus(statusString);
        }
    }

    @Override
    public void updateUnits(final long numberOfUnits)
    {
        unitsDoneSoFar += numberOfUnits;
        unitsRemaining -= numberOfUnits;

        // With a total of 200 units, 50 done gives 5000/200 = 25 and 51 done gives 5100/200 = 25
        // under integer division, so the second update sends nothing.
        int percentCompleteNow = calculatePercentComplete();

        for (TaskStatusObserver currentTaskStatusObserver : abstractTask.getTaskStatusObservers())
        {
            // Observers are told only when the percent changes; the stored value is updated once
            // all of them are notified.
            if (percentCompleteNow != percentComplete)
            {
                currentTaskStatusObserver.updatePercentComplete(percentCompleteNow);
            }
        }
        percentComplete = percentCompleteNow;
    }

    @Override
    public void confirm()
    {
        confirmedUnits = unitsDoneSoFar;
    }

    @Override
    public void reset()
    {
        currentDownloadUnits = 0L;
        // A negative count undoes the units since the last confirm: with 80 done and 50 confirmed,
        // updateUnits(-30) leaves 50 done, returns 30 to remaining, and observers see the lower
        // percent.
        updateUnits(-(unitsDoneSoFar - confirmedUnits));
    }

    @Override
    public void downloadingProduct(final String productName, final long estimatedSize)
    {
        currentDownloadUnits = 0L;

        //send download statuses
        for (TaskStatusObserver currentTaskStatusObserver : abstractTask.getTaskStatusObservers())
        {
            // The message starts at 0 of the estimated size; sizes are divided by 1024 * 1024, so
            // anything under one megabyte shows as 0.
            String outputString = ResourceKeys.STATUS_DOWNLOADING.getString(getDisplayProductName(productName), 0,
                    estimatedSize / (1024 * 1024));

            currentTaskStatusObserver.updateOverallStatus(outputString);
            // status.preparing
            currentTaskStatusObserver.updateCurrentStatus(ResourceKeys.STATUS_PREPARING.getString());
        }
    }

    @Override
    public void updateDownloadUnits(final String productName, final long unitsSoFar, final long estimatedSize)
    {
        // The same value moves overall progress and adds to the per-product count, so unitsSoFar
        // is used as an increment, not as a running total.
        updateUnits(unitsSoFar);

        currentDownloadUnits += unitsSoFar;

        //send status
        for (TaskStatusObserver currentTaskStatusObserver : abstractTask.getTaskStatusObservers())
        {
            String outputString = ResourceKeys.STATUS_DOWNLOADING.getString(getDisplayProductName(productName),
                    currentDownloadUnits / (1024 * 1024), estimatedSize / (1024 * 1024));

            currentTaskStatusObserver.updateOverallStatus(outputString);
        }
    }

    @Override
    public void finishedDownloading(final long totalSize)
    {
        //send status
        for (TaskStatusObserver currentTaskStatusObserver : abstractTask.getTaskStatusObservers())
        {
            String outputString = ResourceKeys.STATUS_DOWNLOADING_FINISHED.getString(totalSize / (1024 * 1024));

            currentTaskStatusObserver.updateOverallStatus(outputString);
        }
    }

    @Override
    public void postInstall()
    {
        //send status
        for (TaskStatusObserver currentTaskStatusObserver : abstractTask.getTaskStatusObservers())
        {
            currentTaskStatusObserver.updateCurrentStatus(ResourceKeys.LABEL_POST_INSTALL.getString());
        }
    }
    
    @Override
    public void preInstall()
    {
        //send status
        for (TaskStatusObserver currentTaskStatusObserver : abstractTask.getTaskStatusObservers())
        {
            currentTaskStatusObserver.updateCurrentStatus(ResourceKeys.LABEL_PRE_INSTALL.getString());
        }
    }
    

    @Override
    public void downloadingInstaller(final long numberOfUnits)
    {
        // Installer download units count toward overall progress just like product units.
        updateUnits(numberOfUnits);

        //send status
        for (TaskStatusObserver currentTaskStatusObserver : abstractTask.getTaskStatusObservers())
        {
            currentTaskStatusObserver.updateOverallStatus(ResourceKeys.STATUS_DOWNLOADING_INSTALLER.getString());
            currentTaskStatusObserver.updateCurrentStatus(ResourceKeys.STATUS_PREPARING_INSTALLER.getString());
        }
    }


    // Private convenience methods

    private int calculatePercentComplete()
    {
        // A zero total would divide by zero, so it is treated as fully complete.
        if (unitsDoneSoFar + unitsRemaining == 0)
        {
            return 100;
        }
        else
        {
            // Because done plus remaining equals the total, this is done * 100 / total, truncated
            // toward zero.
            int toReturn = (int) ((((long) (unitsDoneSoFar * 100)) / ((long) (unitsDoneSoFar + unitsRemaining))));
            // When more units arrive than the total, remaining goes negative and the ratio passes
            // 100, so it is capped.
            return ((toReturn > 100) ? 100 : toReturn);
        }
    }

    /*
     * Case-insensitive check whether the product name contains the MCR product name
     */
    private boolean isMCRProduct(final String productName)
    {
        final String compareProductName = MCR_PRODUCT_NAME.toLowerCase();

        // The name must be non-null, since toLowerCase is called on it directly.
        final String productNameLower = productName.toLowerCase();

        return productNameLower.contains(compareProductName);
    }

    private String getDisplayProductName(final String product)
    {
        String productName = product;
        if(isMCRProduct(product)){
            productName = NO_PRODUCT_NAME;
        }

        return productName;
    }

}
