/*
 * Checks the download folder's path for invalid characters by running the string path check on the
 * folder's absolute path.
 */
package com.mathworks.installwizard.command;

import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.DefaultedModelImpl;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;

final class CheckDownloadPathForInvalidCharactersStep extends AbstractCommandStep {
    private final DefaultedModel<File> displayedFolder;
    private final WizardUI wizardUI;
    private final String invalidCharString;
    private final String pattern;
    private final ResourceKeys errorMessage;

    CheckDownloadPathForInvalidCharactersStep(DefaultedModel<File> displayedFolder, WizardUI wizardUI, String invalidCharString, String pattern, ResourceKeys errorMessage) {
        this.displayedFolder = displayedFolder;
        this.wizardUI = wizardUI;
        this.invalidCharString = invalidCharString;
        this.pattern = pattern;
        this.errorMessage = errorMessage;
    }

    @Override
    protected boolean forwardVisitStep() {
        // The model is rebuilt on each visit, so the check sees the folder selected at that
        // moment.
        final DefaultedModel<String> displayedFolderAbsolutePathModel = new DefaultedModelImpl<>(displayedFolder.get().getAbsolutePath());
        // The delegate's answer is returned directly, so its message and verdict decide whether
        // the wizard moves forward; reverse visits keep the inherited no-op.
        return new CheckPathForInvalidCharactersStep(displayedFolderAbsolutePathModel, wizardUI, invalidCharString, pattern, errorMessage).forwardVisitStep();
    }
}
