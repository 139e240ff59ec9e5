/*
 * Builds the wizard's install-folder model. Every path stored in it, including the first one built
 * from the default directory, goes through the configuration's getInstallationPath.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.DefaultDirectoryProvider;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.wizard.model.DefaultedModel;

/**
 * Partial implementation of {@link InstallFolderModelFactory}.
 * 
 */
abstract class AbstractInstallFolderModelFactory implements InstallFolderModelFactory {

    protected final InstallConfiguration installConfiguration;
    protected final DefaultDirectoryProvider defaultDirectoryProvider;

    AbstractInstallFolderModelFactory(InstallConfiguration installConfiguration, DefaultDirectoryProvider defaultDirectoryProvider) {
        this.installConfiguration = installConfiguration;
        this.defaultDirectoryProvider = defaultDirectoryProvider;
    }

    @Override
    public final DefaultedModel<String> createFolderModel() {
        return new DefaultedModel<String>() {
            // Runs once when the model is created, using the default directory at that moment.
            private String installationPath = installConfiguration.getInstallationPath(getDefault());

            @Override
            public String getDefault() {
                // Reads the provider again on each call rather than caching the value.
                return defaultDirectoryProvider.getDefaultDirectory().getAbsolutePath();
            }

            @Override
            public String get() {
                return installationPath;
            }

            @Override
            public void set(String installFolder) {
                // The stored value is the configuration's mapped path, so get() may differ from
                // the folder passed in.
                installationPath = installConfiguration.getInstallationPath(installFolder);
            }
        };
    }

}
