package com.mathworks.installwizard.model;

import com.mathworks.install.DefaultDirectoryProvider;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.wizard.model.DefaultedModel;

import java.io.File;

/**
 * Folder model factory that, on Mac, shows and edits only the parent of the destination folder.
 */
final class MacInstallFolderModelFactory extends AbstractInstallFolderModelFactory
{
    MacInstallFolderModelFactory(final InstallConfiguration installConfig,
            final DefaultDirectoryProvider defaultDirectoryProvider)
    {
        super(installConfig, defaultDirectoryProvider);
    }

    /*
     * Create a DefaultedModel<String> that wraps the given DefaultedModel<String>, but redefines the
     * folder model so that it only shows the parent directory instead of the full path.
     */
    @Override
    public DefaultedModel<String> createDisplayedFolderModel(final DefaultedModel<String> destinationFolderModel)
    {
        return new MacDestinationFolderModel(destinationFolderModel);
    }

    private static class MacDestinationFolderModel implements DefaultedModel<String>
    {
        private final DefaultedModel<String> destinationFolderModel;

        MacDestinationFolderModel(final DefaultedModel<String> destinationFolderModel)
        {
            this.destinationFolderModel = destinationFolderModel;
        }

        @Override
        public String getDefault()
        {
            /*
             * The default path includes the installation folder name, but we only show its parent.
             */
            final File folder = new File(destinationFolderModel.getDefault());
            // getParent() returns null for a path with no parent, such as a bare name.
            return folder.getParent();
        }

        @Override
        public String get()
        {
            final File folder = new File(destinationFolderModel.get());
            return folder.getParent();
        }

        @Override
        public void set(final String parentFile)
        {
            /*
             * Keep the current installation folder name under the newly chosen parent.
             */
            final String currentDirName = new File(destinationFolderModel.get()).getName();
            destinationFolderModel.set(new File(parentFile, currentDirName).getPath());
        }
    }
}
