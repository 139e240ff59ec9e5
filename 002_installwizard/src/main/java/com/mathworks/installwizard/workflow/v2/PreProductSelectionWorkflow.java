/*
 * Feeds product selection by passing models between three command steps. The first trims the
 * available products with the minimal product list. The second writes a product model into
 * productModelModel, and the third reads that model to write productTableFormatModel. Both holders
 * are created empty here and written only by those steps, and createNewBranch hands these same
 * holder objects to the product selection workflow, so they need their values before that workflow
 * is built. Evaluation records the chosen folder as the root in the wizard properties and returns
 * a confirmation prompt naming that folder.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class PreProductSelectionWorkflow extends AbstractBranchingInstallWorkflow<String> {

    private final Model<Boolean> lnuOnly;
    private final FileSystem fileSystem;
    private final Installer install;
    private final ValidatedFik validatedFik;
    private final InstallModelFactory modelFactory;

    /**
     * Not read here; it is only passed on to the product selection workflow.
     */
    private InstallWizardContext installWizardContext;
    private final DefaultedModel<String> folderModel;
    private final Model<MinimalProducts> minimalProducts;

    //new product table format stuff
    private Model<ProductModel<AvailableProduct>> productModelModel;
    /**
     * Filled by the table format step from the product model that the previous step produced.
     */
    private Model<ProductTableFormat<AvailableProduct>> productTableFormatModel;

    /**
     * Only passed through to the next workflow.
     */
    private final Model<String> jitInstallModel;

    /**
     * Builds the workflow that updates the available products by the minimal product list,
     * prepares the product model and table format and then continues with product selection.
     */
    PreProductSelectionWorkflow(InstallModelFactory modelFactory,
                                InstallCommandStepFactory commandStepFactory,
                                InstallWorkflowFactory workflowFactory,
                                Properties propertiesFromFiksetFile,
                                Installer install,
                                ValidatedFik validatedFik,
                                InstallWizardContext installWizardContext,
                                DefaultedModel<String> folderModel,
                                FileSystem fileSystem,
                                Model<Boolean> lnuOnly,
                                Model<String> jitInstallModel, Model<MinimalProducts> minimalProducts) {
        super(modelFactory, commandStepFactory, workflowFactory, propertiesFromFiksetFile);

        this.installWizardContext = installWizardContext;
        this.folderModel = folderModel;
        this.fileSystem = fileSystem;
        this.lnuOnly = lnuOnly;
        this.install = install;
        this.validatedFik = validatedFik;

        this.modelFactory = modelFactory;

        // Both are raw-typed empty models whose values come from the steps added in construct.
        productModelModel = new ModelImpl();
        productTableFormatModel = new ModelImpl();

        this.jitInstallModel = jitInstallModel;
        this.minimalProducts = minimalProducts;
    }

    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory commandStepFactory) {
        addStep(commandStepFactory.createUpdateAvailableProductsByMinimalProductList(install, modelFactory, minimalProducts));
        // Receives the folder model and writes its result into productModelModel, which the next
        // step consumes, so these two steps must stay in this order.
        addStep(commandStepFactory.createInstalledProductModelStep(install, folderModel, modelFactory, productModelModel));
        addStep(commandStepFactory.createInstallProductTableFormat(productModelModel, install, modelFactory, productTableFormatModel));
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties installWizardProperties) {
        // Stores the folder's current value as the root; getText then builds the prompt from that
        // same value.
        installWizardProperties.setRoot(folderModel.get());
        return getText();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties propertiesFromFiksetFile) {
        return workflowFactory.createProductSelectionWorkflow(propertiesFromFiksetFile, install,
                validatedFik, installWizardContext, folderModel, fileSystem, lnuOnly,
                productTableFormatModel, productModelModel, jitInstallModel);
    }

    /**
     * Joins the CONFIRM_DIR resource text and the folder path with the platform line separator. On
     * Linux this is "\n", giving two lines: the prompt, then the folder.
     */
    private String getText() {
        final String lineSeparator = System.getProperty("line.separator");
        return WizardResourceKeys.CONFIRM_DIR.getString() + lineSeparator + folderModel.get();
    }
}
