/*
 * On the Mac, shows the user the parent of the destination folder rather than the folder itself.
 * The displayed model wraps the real destination model: reads go through folderUtils.getParent,
 * and writes re-attach the current last path element to the parent the user chose. The real model
 * still holds the full path, and the displayed model stores no value of its own.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.DefaultDirectoryProvider;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.instutil.Platform;
import com.mathworks.wizard.model.DefaultedModel;

import java.io.File;

final class MacInstallFolderModelFactory extends AbstractInstallFolderModelFactory {

    private FolderUtils folderUtils;

    MacInstallFolderModelFactory(InstallConfiguration configuration,
                                 DefaultDirectoryProvider defaultDirectoryProvider,
                                 FolderUtils folderUtils,
                                 Platform platform) {
        super(configuration, defaultDirectoryProvider, platform);
        this.folderUtils = folderUtils;
    }

    @Override
    protected DefaultedModel<String> createDisplayedFolderModel(DefaultedModel<String> destinationFolderModel, DefaultedModel<String> defaultDestinationFolderModel) {
        return new MacDestinationFolderModel(destinationFolderModel, folderUtils);
    }

    private static class MacDestinationFolderModel implements DefaultedModel<String> {

        private final DefaultedModel<String> destinationFolderModel;
        private final FolderUtils folderUtils;

        MacDestinationFolderModel(DefaultedModel<String> destinationFolderModel, FolderUtils folderUtils) {
            this.destinationFolderModel = destinationFolderModel;
            this.folderUtils = folderUtils;
        }


        public String getDefault() {
            return getParent(destinationFolderModel.getDefault());
        }

        public String get() {
            return getParent(destinationFolderModel.get());
        }

        /**
         * Both get and getDefault go through this method, so the shown default and the shown
         * current value are parents computed the same way.
         */
        private String getParent(String destinationPath) {
            return folderUtils.getParent(new File(destinationPath));
        }

        /**
         * Keeps the existing product folder name. With destination /Applications/X.app and a new
         * parent /opt/apps, the name X.app comes from the current value and the model is set to
         * /opt/apps/X.app.
         */
        public void set(String modifiedParentDestinationFolderFolder) {
            String productLabel = new File(destinationFolderModel.get()).getName();
            destinationFolderModel.set(new File(modifiedParentDestinationFolderFolder, productLabel).getPath());
        }

    }
}
