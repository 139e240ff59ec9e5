/*
 * Supplies the Windows command for the inherited download-location step, running explorer with the
 * folder path wrapped in double quotes.
 */
package com.mathworks.installwizard.command;

import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.io.File;

final class OpenDownloadLocationCommandWindows extends AbstractOpenDownloadLocationCommand
{
    OpenDownloadLocationCommandWindows(final DefaultedModel<File> downloadLocationModel,
                                       final Model<CheckBoxConfiguration> openLocationCheckBoxConfigurationModel,
                                       final ProcessExecutor processExecutor)
    {
        super(downloadLocationModel, openLocationCheckBoxConfigurationModel, processExecutor);
    }

    @Override
    protected String[] getCommand(final String downloadLocation)
    {
        // For C:\Users\me\My Downloads the second element becomes "C:\Users\me\My Downloads", with
        // the quote characters as part of the string.
        final String quotedDownloadLocation = "\"" + downloadLocation + "\"";

        return new String[]{"explorer", quotedDownloadLocation};
    }
}
