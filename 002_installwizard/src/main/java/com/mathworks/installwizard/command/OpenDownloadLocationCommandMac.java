/*
 * Supplies the macOS command for the inherited download-location step, passing the path to open
 * unquoted as its own array element.
 */
package com.mathworks.installwizard.command;

import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.io.File;

final class OpenDownloadLocationCommandMac extends AbstractOpenDownloadLocationCommand
{
    OpenDownloadLocationCommandMac(final DefaultedModel<File> downloadLocationModel,
                                   final Model<CheckBoxConfiguration> openLocationCheckBoxConfigurationModel,
                                   final ProcessExecutor processExecutor)
    {
        super(downloadLocationModel, openLocationCheckBoxConfigurationModel, processExecutor);
    }

    @Override
    protected String[] getCommand(final String path)
    {
        // For /Users/me/Downloads the result is the two elements open and /Users/me/Downloads.
        return new String[]{"open", path};
    }
}
