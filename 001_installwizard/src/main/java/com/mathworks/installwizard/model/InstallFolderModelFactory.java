/*
 * Creates an install-folder model and a displayed model wrapping a given folder model.
 */
package com.mathworks.installwizard.model;

import com.mathworks.wizard.model.DefaultedModel;

interface InstallFolderModelFactory {
    DefaultedModel<String> createFolderModel();

    DefaultedModel<String> createDisplayedFolderModel(final DefaultedModel<String> folderModel);
}
