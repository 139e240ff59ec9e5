/*
 * Builds the displayed install-folder model. It keeps its own value, writes every change through
 * to the underlying folder model, and takes its default from that model.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.DefaultDirectoryProvider;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.wizard.model.DefaultedModel;

class DefaultInstallFolderModelFactory extends AbstractInstallFolderModelFactory {
    DefaultInstallFolderModelFactory(final InstallConfiguration config,
                                     final DefaultDirectoryProvider defaultDirInfo) {
        super(config,
              defaultDirInfo);
    }

    @Override
    public final DefaultedModel<String> createDisplayedFolderModel(final DefaultedModel<String> folderModel) {
        return new DefaultedModel<String>() {
            // Starts from the underlying model's default at creation time. get returns only this
            // copy, so changes made directly on the underlying model do not show here.
            private String value = getDefault();
            public String getDefault() {
                return folderModel.getDefault();
            }

            public String get() {
                return value;
            }

            public void set(final String value) {
                this.value = value;
                folderModel.set(value);
            }
        };
    }
}
