/*
 * Blocks the forward move when the installer rejects the chosen folder for overwriting. The folder
 * text from the model becomes a File, which is passed to the installer's check. An
 * InvalidInstallationFolderException shows its message in an install error dialog and stops the
 * step; otherwise the step proceeds.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.Installer;
import com.mathworks.install.InvalidInstallationFolderException;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;

final class CheckIfOverwriteImpossibleStep extends AbstractCommandStep {
    private final Model<Installer> installerModel;
    private final DefaultedModel<String> folderModel;
    private final WizardUI wizardUI;

    CheckIfOverwriteImpossibleStep(Model<Installer> installerModel, DefaultedModel<String> folderModel, WizardUI wizardUI) {
        this.installerModel = installerModel;
        this.folderModel = folderModel;
        this.wizardUI = wizardUI;
    }

    @Override
    protected boolean forwardVisitStep() {
        try {
            installerModel.get().checkIfOverwritePossible(getFolder());
            return true;
        } catch (InvalidInstallationFolderException e) {
            showMessage(e.getMessage());
            return false;
        }
    }

    private void showMessage(String message) {
        wizardUI.showErrorMessage(ResourceKeys.INSTALL_ERROR_TITLE.getString(), message);
    }

    private File getFolder() {
        return new File(folderModel.get());
    }
}
