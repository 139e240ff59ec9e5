/*
 * Uninstall sequence that runs once the Installer has been built. The constructor derives product,
 * table-format, task and preference-option models from the model factory, and construct chains
 * them into steps. The user picks products and the preferences choice, and checks run. The chosen
 * option is then applied to the Installer, the uninstall task runs behind a status panel and
 * downloaded archives are removed. The finish panel shows and deactivation is launched last. One
 * DownloadManager is shared by the product model, its table format and the archive-deletion step.
 */
package com.mathworks.installwizard.uninstall.workflow;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.workflow.AbstractSimpleInstallWorkflow;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

class UninstallWorkflow extends AbstractSimpleInstallWorkflow {
    private final ProductModel<AvailableProduct> productModel;
    private final ProductTableFormat<AvailableProduct> productTableFormat;
    private final BackgroundTask uninstallTask;
    private final Installer install;
    private final File installationFolder;
    private final Properties cmdLineProperties;
    /**
     * Starts as the Installer's default preferences option; the same object is wrapped for the
     * selection panel and later applied by the apply-selection step.
     */
    private InstallOption uninstallPreferenceOption;
    private InstallOptionModel uninstallPreferencesOptionModel;
    private DownloadManager downloadManager;

    UninstallWorkflow(SourcePathProvider provider,
                      Installer install,
                      InstallModelFactory modelFactory,
                      InstallCommandStepFactory commandStepFactory,
                      IO io,
                      Properties cmdLineProperties,
                      AppLogger logger) {
        super(commandStepFactory);
        this.install = install;
        this.cmdLineProperties = cmdLineProperties;
        this.uninstallPreferenceOption = install.getDefaultPreferencesOption();
        // The source path is taken as the installation folder, used by the dependency check, the
        // uninstall task, archive deletion and deactivation.
        this.installationFolder = new File(provider.getSourcePath());

        // Created before the product model and table format because both are built around it.
        this.downloadManager = modelFactory.createDownloadManager(io, logger);
        this.productModel = modelFactory.createProductModel(install, downloadManager);
        this.productTableFormat = modelFactory.createProductTableFormat(productModel, downloadManager);
        this.uninstallTask = modelFactory.createUninstallTask(install, installationFolder);
        this.uninstallPreferencesOptionModel = modelFactory.createDeletePreferencesOptionModel(uninstallPreferenceOption);
    }

    @Override
    protected void construct(PanelStepBuilder stepBuilder, InstallCommandStepFactory commandStepFactory) {
        addStep(stepBuilder.buildUninstallerProductSelectionStep(productModel, productTableFormat, new ModelImpl<>(true), uninstallPreferencesOptionModel));
        addStep(commandStepFactory.createCheckAnyMatlabRunning());

        addStep(commandStepFactory.createCheckUninstallerProductDependenciesStep(install, installationFolder));

        // Added after both checks, so the option reaches the Installer only once selection and
        // checks are in place.
        addStep(commandStepFactory.createApplyUninstallOptionSelection(install, uninstallPreferenceOption));
        addStep(commandStepFactory.createRunTaskStep(stepBuilder.buildStatusStep(uninstallTask, true), uninstallTask));
        addStep(commandStepFactory.createDeleteDownloadedArchivesStep(downloadManager, productModel, installationFolder));
        addStep(stepBuilder.buildUninstallerFinishStep());

        // Added after the finish panel; it receives the absolute installation path and the
        // command-line properties.
        addStep(commandStepFactory.createLaunchDeactivationStep(install, installationFolder.getAbsolutePath(), cmdLineProperties));
    }

}
