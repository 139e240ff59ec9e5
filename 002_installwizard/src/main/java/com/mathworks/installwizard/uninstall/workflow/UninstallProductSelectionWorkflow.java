/*
 * Runs the main uninstall. It prepares product and option models from the Installer, shows the
 * selection panel, runs checks, applies the chosen options, runs the uninstall task, deletes
 * downloaded archives and finally records whether a controlling product was among those removed.
 * The constructor builds every model before construct runs. The same productModel feeds the panel,
 * the archive cleanup and the final check. The flag model created here is handed to the final
 * workflow in getBranch, which is how the two stages share that result.
 */
package com.mathworks.installwizard.uninstall.workflow;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.InstallOptionType;
import com.mathworks.install.Installer;
import com.mathworks.install_task.BackgroundTask;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractBranchingWorkflow;
import com.mathworks.wizard.workflow.Condition;

import java.io.File;
import java.util.Properties;

final class UninstallProductSelectionWorkflow extends AbstractBranchingWorkflow {
    
    private final ProductModel<AvailableProduct> productModel;
    private final ProductTableFormat<AvailableProduct> productTableFormat;
    private final BackgroundTask uninstallTask;

    private final Installer install;
    private final InstallCommandStepFactory commandStepFactory;
    private final Properties cmdLineProperties;
    private final File installationFolder;
    private final InstallOptionModel[] deletePreferencesOptionModels;
    private final InstallOption[] uninstallOptions;
    /**
     * Shows the product table by default; the constructor turns it off when an option asks for
     * that.
     */
    private final Model<Boolean> showProductTableModel = new ModelImpl<>(true);
    private final Model<Boolean> isControllingProductSelectedModel;
    
    
    UninstallProductSelectionWorkflow(final SourcePathProvider provider,
            final Installer install,
            final InstallModelFactory factory,
            final InstallCommandStepFactory commandStepFactory,
            final Properties cmdLineProperties) {
        this.install = install;
        this.commandStepFactory = commandStepFactory;
        this.cmdLineProperties = cmdLineProperties;
        // Built from the available products plus the default preferences option, then reused for
        // the delete-preferences models and for the apply step.
        this.uninstallOptions = factory.getUninstallOptions(install.getAvailableProducts(), install.getDefaultPreferencesOption());

        // The uninstaller's source path serves as the installation folder for every later step and
        // for the final workflow.
        installationFolder = new File(provider.getSourcePath());
        productModel = factory.createProductModel(install);
        factory.updateProductModelByBaseCodes(install);
        productTableFormat = factory.createUninstallProductTableFormat(productModel, install);
        
        uninstallTask = factory.createUninstallTask(install, installationFolder);
        
        deletePreferencesOptionModels = factory.createDeletePreferencesOptionModels(uninstallOptions);
        
        // One NOT_SHOW_PRODUCT_TABLE option is enough to hide the table, and nothing sets it back
        // to true, so duplicates change nothing.
        for (InstallOption option : uninstallOptions) {
            if(option.getType().equals(InstallOptionType.NOT_SHOW_PRODUCT_TABLE))
                showProductTableModel.set(false);
        }
        // Starts at false, so the final workflow's condition has a value to unbox even before the
        // last step here sets it.
        isControllingProductSelectedModel = new ModelImpl<>(false);
    }
    
    protected void construct(PanelStepBuilder builder) {
        addStep(builder.buildUninstallerProductSelectionStep(productModel, productTableFormat, showProductTableModel, deletePreferencesOptionModels));
        // The requirements check is left out only when the Installer reports that its running
        // check should be skipped.
        addConditionalSteps(
                new Condition(){
                    public boolean isSatisfied() {
                        return !install.shouldSkipMatlabRunningCheck();
                    }
                },
                new Step[]{commandStepFactory.createCheckUninstallerRequirementsStep()}
                );
        addStep(commandStepFactory.createCheckUninstallerControllingProductStep(install, installationFolder));
        addStep(commandStepFactory.createCheckUninstallerProductDependenciesStep(install, installationFolder));
        addStep(commandStepFactory.createApplyUninstallOptionSelection(install, uninstallOptions));
        // The same uninstallTask object is passed to both the status panel step and the run step.
        addStep(commandStepFactory.createRunTaskStep(builder.buildStatusStep(uninstallTask, true), uninstallTask));
        addStep(commandStepFactory.createDeleteDownloadedArchivesStep(productModel, installationFolder));
        // Last step; it writes isControllingProductSelectedModel, which UninstallFinalWorkflow
        // reads to decide whether to launch deactivation.
        addStep(commandStepFactory.createCheckIfControllingProductSelectedToBeUninstalledStep(productModel, isControllingProductSelectedModel));
    }
    
    public Workflow getBranch() {
        return new UninstallFinalWorkflow(install, installationFolder, cmdLineProperties, isControllingProductSelectedModel, commandStepFactory);
    }
}
