/*
 * Builds the two folder models the wizard uses: one holds the installation path and one holds the
 * path shown to the user. The install model starts from the default directory for the downloadable
 * products, passed through the install configuration's path conversion, and converts every path
 * set on it again. The displayed model wraps the install model. When the configuration says to
 * always use the default model for this platform's architecture and products, that plain wrapper
 * is returned; otherwise a subclass builds its own model from it.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.DefaultDirectoryProvider;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.Product;
import com.mathworks.instutil.Platform;
import com.mathworks.wizard.model.DefaultedModel;

abstract class AbstractInstallFolderModelFactory implements InstallFolderModelFactory {
    protected final InstallConfiguration installConfiguration;
    protected final DefaultDirectoryProvider defaultDirectoryProvider;
    private final Platform platform;

    AbstractInstallFolderModelFactory(InstallConfiguration installConfiguration, DefaultDirectoryProvider defaultDirectoryProvider, Platform platform) {
        this.installConfiguration = installConfiguration;
        this.defaultDirectoryProvider = defaultDirectoryProvider;
        this.platform = platform;
    }

    /**
     * The wrapper is created in both cases, because the subclass hook receives it and can build on
     * it.
     */
    public final DefaultedModel<String> createDisplayedFolderModel(DefaultedModel<String> installFolderModel, Product[] downloadableProducts) {
        DefaultedModel<String> displayedFolderModel = new AbstractInstallFolderModelFactory.DefaultDisplayedFolderModel(installFolderModel);
        return (DefaultedModel<String>)(this.installConfiguration.alwaysUseDefaultInstallFolderModel(this.platform.getArchString(), downloadableProducts)? displayedFolderModel:this.createDisplayedFolderModel(installFolderModel, displayedFolderModel));
    }

    protected abstract DefaultedModel<String> createDisplayedFolderModel(DefaultedModel<String> installFolderModel, DefaultedModel<String> displayedFolderModel);

    public final DefaultedModel<String> createInstallFolderModel(final Product[] downloadableProducts) {
        return new DefaultedModel<String>() {
            private String installationPath;

            {
                // Runs once when the anonymous model is created, so the default directory is
                // looked up at that point and stored in converted form.
                this.installationPath = AbstractInstallFolderModelFactory.this.installConfiguration.getInstallationPath(this.getDefault());
            }

            public String getDefault() {
                return AbstractInstallFolderModelFactory.this.defaultDirectoryProvider.getDefaultDirectory(downloadableProducts).getAbsolutePath();
            }

            public String get() {
                return this.installationPath;
            }

            public void set(String path) {
                this.installationPath = AbstractInstallFolderModelFactory.this.installConfiguration.getInstallationPath(path);
            }
        };
    }

    /**
     * Keeps its own copy of the shown path, starting at the wrapped model's default. Each set is
     * pushed through to the wrapped model, which may store the path in converted form while this
     * copy keeps it as given.
     */
    private static class DefaultDisplayedFolderModel implements DefaultedModel<String> {
        private final DefaultedModel<String> folderModel;
        private String value;

        DefaultDisplayedFolderModel(DefaultedModel<String> folderModel) {
            this.folderModel = folderModel;
            this.value = this.getDefault();
        }

        public String getDefault() {
            return this.folderModel.getDefault();
        }

        public String get() {
            return this.value;
        }

        public void set(String path) {
            this.value = path;
            this.folderModel.set(path);
        }
    }
}
