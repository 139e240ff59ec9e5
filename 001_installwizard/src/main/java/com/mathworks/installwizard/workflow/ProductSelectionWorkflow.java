/*
 * Runs the product-selection stage of the install wizard. It shows a product table and then runs
 * checks for disk space, overwrites, controlling products and product dependencies. When the key
 * cannot activate, it also asks for a license file and validates it. Its result is confirmation
 * text for the chosen folder followed by the license contents. The next branch is a custom-options
 * workflow, and any license-file options are first given those contents as context. One contents
 * model is shared by the validation step, evaluateWorkflow and createNewBranch, so whatever that
 * step stores is what reaches both the text and the options.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.InstallOptionType;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

final class ProductSelectionWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final ProductModel<AvailableProduct> productModel;
    private final ProductTableFormat<AvailableProduct> productTableFormat;
    private final FileSystem fileSystem;
    private final Installer install;
    private final DownloadManager downloadManager;
    private final ValidatedFik validatedFik;
    private final Model<String> licenseFilePathModel;
    /**
     * Built here rather than by the factory. The validate-license-file step writes it, and both
     * evaluateWorkflow and createNewBranch read it; when the key can activate, no step in this
     * class writes to it.
     */
    private final Model<String> licenseFileContentsModel = new ModelImpl<String>();
    private InstallWizardContext installWizardContext;
    /**
     * Supplied by the caller, so every check and the branch's root folder use whatever folder that
     * shared model holds.
     */
    private final DefaultedModel<String> folderModel;

    ProductSelectionWorkflow(
            InstallModelFactory modelFactory,
            InstallCommandStepFactory commandStepFactory,
            InstallWorkflowFactory workflowFactory,
            Properties options,
            DownloadManager downloadManager,
            Installer install,
            ValidatedFik validatedFik,
            InstallWizardContext installWizardContext,
            DefaultedModel<String> folderModel,
            FileSystem fileSystem) {
        super(modelFactory, commandStepFactory, workflowFactory, options);
        this.downloadManager = downloadManager;
        this.installWizardContext = installWizardContext;
        this.folderModel = folderModel;
        this.fileSystem = fileSystem;

        productModel = modelFactory.createProductModel(install, this.downloadManager);
        productTableFormat = modelFactory.createProductTableFormat(productModel, this.downloadManager);
        this.install = install;
        this.validatedFik = validatedFik;
        this.licenseFilePathModel = modelFactory.createLicenseFileModel();
    }

    /**
     * Product selection comes first so that every later check sees the selection just made. The
     * space, overwrite, controlling and dependency checks then run in that order.
     */
    protected void construct(PanelStepBuilder builder, InstallCommandStepFactory commandStepFactory) {
        addStep(builder.buildProductSelectionStep(productModel, productTableFormat));
        addStep(commandStepFactory.createWarnIfNotEnoughAvailableSpaceStep(fileSystem));
        addStep(commandStepFactory.createCheckOverwritesStep(folderModel, install));
        addStep(commandStepFactory.createCheckControllingProductsStep(install, folderModel, downloadManager));
        addStep(commandStepFactory.createCheckProductDependenciesStep(install, folderModel, downloadManager));
        // The license path panel and its validation are added only when the validated key cannot
        // activate, and always as a pair.
        if (!validatedFik.canActivate()) {
            addStep(builder.buildLicenseFilePanelStep(licenseFilePathModel));
            addStep(commandStepFactory.createValidateLicenseFileStep(licenseFilePathModel, licenseFileContentsModel));
        }
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties options) {
        // The folder model's string becomes a File for the confirmation text, and the license
        // contents are appended directly after it with no separator.
        final StringBuilder builder = new StringBuilder(installWizardContext.buildConfirmationText(new File(folderModel.get()),
                install, downloadManager));
        builder.append(licenseFileContentsModel.get());
        return builder.toString();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties options) {
        // The options for the current selection are fetched once, and this same array is both
        // edited below and handed to the new branch, so the context set here travels with it.
        final InstallOption[] installOptionsForCurrentProductSelection = install
                .getInstallOptionsForCurrentProductSelection();
        for (InstallOption installOption : installOptionsForCurrentProductSelection) {
            // Only the three license-file option types get the license contents as context; every
            // other option type is left unchanged.
            if (InstallOptionType.CLIENT_LICENSE_FILE.equals(installOption.getType())
                    || InstallOptionType.SERVER_LICENSE_FILE.equals(installOption.getType())
                    || InstallOptionType.SERVER_AND_CLIENT_LICENSE_FILE.equals(installOption.getType()))
                installOption.setContext(licenseFileContentsModel.get());
        }
        return workflowFactory.createCustomOptionsWorkflow(install, new File(folderModel.get()),
                installWizardContext, options, validatedFik, installOptionsForCurrentProductSelection, downloadManager);
    }
}
