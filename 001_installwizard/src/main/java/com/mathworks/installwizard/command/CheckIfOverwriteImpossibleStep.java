/*
 * Wizard step that asks the installer, before going forward, whether the chosen folder can be
 * installed over. The folder is read from its model each time the step is visited. If the
 * installer rejects it, the exception's message is shown in an error dialog and the step returns
 * false, so AbstractCommandStep steps the wizard back.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install.Installer;
import com.mathworks.install.InvalidInstallationFolderException;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;

final class CheckIfOverwriteImpossibleStep extends AbstractCommandStep {

    private final Installer installer;
    private final DefaultedModel<String> folderModel;
    private final WizardUI wizardUI;

    CheckIfOverwriteImpossibleStep(Installer installer,
            DefaultedModel<String> folder,
            WizardUI wizardUI) {
        this.installer = installer;
        folderModel = folder;
        this.wizardUI = wizardUI;
    }

    @Override
    boolean forwardVisitStep() {
        try {
            installer.checkIfOverwritePossible(getFolder());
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
