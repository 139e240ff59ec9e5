/*
 * Final wizard step that opens the chosen download folder when its checkbox is selected, leaving
 * the platform-specific launch command to subclasses; the step advances whether or not the folder
 * could be opened.
 */
package com.mathworks.installwizard.command;

import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.io.File;

public abstract class AbstractOpenDownloadLocationCommand extends AbstractCommandStep {
    private final DefaultedModel<File> downloadFolderModel;
    private final Model<CheckBoxConfiguration> openLocationCheckBoxConfigurationModel;
    private ProcessExecutor processExecutor;

    public AbstractOpenDownloadLocationCommand(DefaultedModel<File> downloadFolderModel, Model<CheckBoxConfiguration> openLocationCheckBoxConfigurationModel, ProcessExecutor processExecutor) {
        this.downloadFolderModel = downloadFolderModel;
        this.openLocationCheckBoxConfigurationModel = openLocationCheckBoxConfigurationModel;
        this.processExecutor = processExecutor;
    }

    @Override
    protected boolean forwardVisitStep() {
        // Only an exact SELECTED configuration triggers the launch; any other value, null
        // included, skips it.
        if (CheckBoxConfiguration.SELECTED.equals(openLocationCheckBoxConfigurationModel.get())) {
            final String downloadFolderName = downloadFolderModel.get().getAbsolutePath();
            try {
                // Failures in building the command or starting the process are swallowed, so a
                // folder that cannot be opened never blocks the wizard.
                String[] command = getCommand(downloadFolderName);
                processExecutor.start(command);
            } catch (Exception e) {
            }
        }

        return true;
    }

    protected abstract String[] getCommand(String downloadFolderName);

}
