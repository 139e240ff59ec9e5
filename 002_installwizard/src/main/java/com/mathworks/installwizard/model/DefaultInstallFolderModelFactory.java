/*
 * Install-folder model factory whose displayed folder model is just the default folder model it
 * receives, so the install folder model has no effect on what is displayed.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.DefaultDirectoryProvider;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.instutil.Platform;
import com.mathworks.wizard.model.DefaultedModel;

final class DefaultInstallFolderModelFactory extends AbstractInstallFolderModelFactory {

    DefaultInstallFolderModelFactory(InstallConfiguration installConfiguration,
                                     DefaultDirectoryProvider defaultDirectoryProvider,
                                     Platform platform) {
        super(installConfiguration, defaultDirectoryProvider, platform);
    }

    protected DefaultedModel<String> createDisplayedFolderModel(DefaultedModel<String> installFolderModel,
                                                                DefaultedModel<String> defaultFolderModel) {
        // The given model is returned itself, not a copy, so any later change to the default
        // folder model also shows in the displayed folder.
        return defaultFolderModel;
    }
}
