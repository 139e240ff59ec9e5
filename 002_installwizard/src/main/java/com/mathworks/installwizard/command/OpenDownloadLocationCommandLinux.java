/*
 * Stands in for opening the download folder on Linux: a forward visit returns true when the
 * open-location checkbox is not selected and throws UnsupportedOperationException when it is.
 */
package com.mathworks.installwizard.command;

import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

final class OpenDownloadLocationCommandLinux extends AbstractCommandStep{
    private Model<CheckBoxConfiguration> openLocationCheckBoxConfigurationModel;

    OpenDownloadLocationCommandLinux(final Model<CheckBoxConfiguration> openLocationCheckBoxConfigurationModel)
    {
        this.openLocationCheckBoxConfigurationModel = openLocationCheckBoxConfigurationModel;
    }

    @Override
    protected boolean forwardVisitStep()
    {
        // The constant is the receiver, so a null model value compares unequal and the visit
        // returns true.
        if (CheckBoxConfiguration.SELECTED.equals(openLocationCheckBoxConfigurationModel.get()))
        {
            throw new UnsupportedOperationException("This command cannot be executed on Linux");
        }
        else
        {
            return true;
        }
    }
}
