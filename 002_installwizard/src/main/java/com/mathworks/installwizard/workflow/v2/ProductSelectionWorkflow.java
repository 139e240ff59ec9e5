/*
 * Drives the product selection panel and the checks that follow it, then builds the install
 * options workflow for the current platform. construct adds the selection panel, free-space
 * warnings for the install and download folders, and overwrite, controlling-product and dependency
 * checks. When the validated key requires a license file, it also adds a license file panel and a
 * validation step. The validated license contents go from licenseFileContentsModel into the
 * confirmation text and into any license-file install options. Before branching, createNewBranch
 * reports per-product usage data. The product model and table format are taken from their holder
 * models once in the constructor, so those holders must be filled before this workflow is built.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.InstallOptionType;
import com.mathworks.install.Installer;
import com.mathworks.install.Product;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.udc.UdcUtil;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.instutil.Platform;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.DefaultedModelImpl;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class ProductSelectionWorkflow extends AbstractBranchingInstallWorkflow<String> {
    /**
     * Captured once from its holder in the constructor.
     */
    private final ProductTableFormat<AvailableProduct> productTableFormat;
    private ProductModel<AvailableProduct> productModel;
    private final FileSystem fileSystem;
    private final Installer install;
    private final UsageDataCollector usageDataCollector;
    private final Platform platform;
    private final ValidatedFik validatedFik;
    /**
     * Written by the license file panel and read by the validation step that follows it.
     */
    private final Model<String> licenseFilePathModel;
    /**
     * Written by the license validation step and read both for the confirmation text and for
     * license-file install options.
     */
    private final Model<String> licenseFileContentsModel;
    private final Model<Boolean> lnuOnly;
    private InstallWizardContext installWizardContext;
    private final DefaultedModel<String> folderModel;
    /**
     * Defaults to the absolute path of the download folder from the model factory; the download
     * file system is built on it.
     */
    private final DefaultedModel<String> downloadFolderStringModel;
    private final FileSystem downloadFileSystem;
    private final Model<String> jitInstallModel;
    private final Model<MinimalProducts> minimalProducts;
    /**
     * Fixed from the folder model's value at construction. The confirmation text, the usage data
     * and the next workflow all use this File.
     */
    private final File installFolder;


    /**
     * Creates a workflow for product selection.  This includes user selected products and folders.
     */
    ProductSelectionWorkflow(InstallModelFactory modelFactory,
                             InstallCommandStepFactory commandStepFactory,
                             InstallWorkflowFactory workflowFactory,
                             Properties propertiesFromFiksetFile,
                             Installer install,
                             ValidatedFik validatedFik,
                             InstallWizardContext installWizardContext,
                             DefaultedModel<String> folderModel,
                             FileSystem fileSystem,
                             Model<Boolean> lnuOnly,
                             UsageDataCollector usageDataCollector,
                             Model<ProductTableFormat<AvailableProduct>> productTableFormatModel,
                             Model<ProductModel<AvailableProduct>> productModelModel, Platform platform, Model<String> jitInstallModel, Model<MinimalProducts> minimalProducts) {
        super(modelFactory, commandStepFactory, workflowFactory, propertiesFromFiksetFile);

        this.installWizardContext = installWizardContext;
        this.folderModel = folderModel;
        this.fileSystem = fileSystem;
        this.lnuOnly = lnuOnly;
        this.usageDataCollector = usageDataCollector;
        this.platform = platform;
        // Both holders are read here, once; this workflow does not see later changes to the holder
        // models.
        this.productTableFormat = productTableFormatModel.get();
        this.productModel = productModelModel.get();
        this.install = install;
        this.validatedFik = validatedFik;
        licenseFileContentsModel = new ModelImpl<>();

        licenseFilePathModel = modelFactory.createLicenseFileModel();

        // The download folder's absolute path becomes the default of a new string model, and the
        // download file system is built on that model, so the download space warning checks this
        // folder.
        this.downloadFolderStringModel = new DefaultedModelImpl<>(modelFactory.createDownloadFolderModelForInstallWorkflow().get().getAbsolutePath());
        this.downloadFileSystem = modelFactory.createFileSystem(this.install, downloadFolderStringModel);

        installFolder = new File(this.folderModel.get());

        this.jitInstallModel = jitInstallModel;

        this.minimalProducts = minimalProducts;
    }

    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder,
                             final InstallCommandStepFactory commandStepFactory) {
        addStep(panelStepBuilder.buildProductSelectionStep(productModel, productTableFormat, minimalProducts));

        addStep(commandStepFactory.createWarnIfNotEnoughAvailableSpaceStep(fileSystem));
        // The download folder path is read at construct time and passed as a plain string.
        addStep(commandStepFactory.createWarnIfNotEnoughAvailableDownloadSpaceStep(downloadFileSystem, downloadFolderStringModel.get()));
        addStep(commandStepFactory.createCheckOverwritesStep(folderModel, install));
        addStep(commandStepFactory.createCheckControllingProductsStep(install, folderModel));
        addStep(commandStepFactory.createCheckProductDependenciesStep(install, folderModel));

        // Only keys that require a license file get the license panel and its validation;
        // otherwise no step here writes licenseFileContentsModel.
        if (validatedFik.requiresLicenseFile()) {
            addStep(panelStepBuilder.buildLicenseFilePanelStep(licenseFilePathModel));
            addStep(commandStepFactory.createValidateLicenseFileStep(licenseFilePathModel, licenseFileContentsModel));
        }
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties installWizardProperties) {

        // The license contents are appended directly after the confirmation text for the install
        // folder, with no separator.
        final StringBuilder text = new StringBuilder(installWizardContext.buildConfirmationText(installFolder, install));
        text.append(licenseFileContentsModel.get());

        return text.toString();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory,
                                       Properties propertiesFromFiksetFile) {

        // Options are computed for the current selection, using the just-in-time value and an
        // empty extra product array.
        final InstallOption[] installOptions = install.getInstallOptionsForCurrentProductSelectionForProfessionalInstaller(jitInstallModel.get(), new Product[0]);

        //pass the license file contents to the license file install options
        for (InstallOption option : installOptions) {
            // Only the three license-file option types receive the validated license contents as
            // their context; all other options are left as returned.
            if (InstallOptionType.CLIENT_LICENSE_FILE.equals(option.getType()) ||
                    InstallOptionType.SERVER_LICENSE_FILE.equals(option.getType()) ||
                    InstallOptionType.SERVER_AND_CLIENT_LICENSE_FILE.equals(option.getType())) {
                option.setContext(licenseFileContentsModel.get());
            }
        }
        // Usage data is recorded on every call, after the options are prepared and before the next
        // workflow is chosen.
        collectUdcData();

        final Workflow nextWorkflow;

        // Windows and Linux each get their own workflow, and every other platform falls through to
        // the Mac variant. All three receive the same arguments.
        if (platform.isWindows()) {
            nextWorkflow = workflowFactory.createInstallOptionsWorkflowForWindows(
                    install,
                    installFolder,
                    installWizardContext,
                    propertiesFromFiksetFile,
                    validatedFik,
                    installOptions,
                    lnuOnly,
                    jitInstallModel);
        } else if (platform.isLinux()) {
            nextWorkflow = workflowFactory.createInstallOptionsWorkflowForLinux(
                    install,
                    installFolder,
                    installWizardContext,
                    propertiesFromFiksetFile,
                    validatedFik,
                    installOptions,
                    lnuOnly,
                    jitInstallModel);
        } else {
            nextWorkflow = workflowFactory.createInstallOptionsWorkflowForMac(
                    install,
                    installFolder,
                    installWizardContext,
                    propertiesFromFiksetFile,
                    validatedFik,
                    installOptions,
                    lnuOnly,
                    jitInstallModel);
        }

        return nextWorkflow;
    }

    /**
     * Helper method to collect data for UsageDataCollector (UDC) service.
     */
    private void collectUdcData() {

        // Removal under the clear key happens before the total size and the per-product records
        // are added.
        usageDataCollector.removeData(UsageDataCollectorKey.PRODUCT_DATA_CLEAR_PRODUCT_DATA);

        //total size of the products selected for installation
        usageDataCollector.addData(UsageDataCollectorKey.SESSION_DATA_TOTAL_INSTALLATION_SIZE, install.getBytesRequired(installFolder));

        // Wrapping the array as a List lets contains test each available product by equals further
        // down.
        final List<?> selectedInstalledProductsList = Arrays.asList(install.getSelectedProductsAlreadyInstalled(installFolder));
        // Reads the product model captured in the constructor, so the loop covers every product
        // the selection panel showed, whether selected or not.
        final Collection<AvailableProduct> availableProductsList = productModel.getAvailable();


        /*
         * Track whether MATLAB (product 1) and MDCS (product 94) are selected
         */
        boolean mwtOn = false;
        // Both flags start false and are only ever set to true, so one selected product with the
        // matching code is enough.
        boolean mdcsOn = false;
        // Each available product adds one record, for example three available products with one
        // selected add three records, each carrying its own selected flag.
        for (AvailableProduct availableProduct : availableProductsList) {
            // A fresh EnumMap for each product keeps the records passed to the collector from
            // sharing entries.
            final Map<UsageDataCollectorKey, Object> udc = new EnumMap<>(UsageDataCollectorKey.class);

            final boolean selected = availableProduct.isSelected();
            final int productCode = availableProduct.getProductNumber();

            if (productCode == 1 && selected) {
                mwtOn = true;
            }

            if (productCode == 94 && selected) {
                mdcsOn = true;
            }

            //Name of the product
            udc.put(UsageDataCollectorKey.PRODUCT_DATA_NAME,
                    availableProduct.getName());

            //Version of the product
            udc.put(UsageDataCollectorKey.PRODUCT_DATA_VERSION,
                    availableProduct.getVersion());

            //Base code of the product
            udc.put(UsageDataCollectorKey.PRODUCT_DATA_BASE_CODE,
                    availableProduct.getProductBaseCode());

            //Bit code of the product
            udc.put(UsageDataCollectorKey.PRODUCT_DATA_BIT_CODE,
                    productCode);

            //True if this product is selected
            udc.put(UsageDataCollectorKey.PRODUCT_DATA_SELECTED,
                    selected);

            //True if this product can be downloaded
            udc.put(UsageDataCollectorKey.PRODUCT_DATA_DOWNLOADABLE,
                    availableProduct.getDownloadSize() != 0);

            //True if this product can be installed
            udc.put(UsageDataCollectorKey.PRODUCT_DATA_INSTALLED,
                    availableProduct.canInstall());

            //Is this product a reinstallation or a fresh install?
            udc.put(UsageDataCollectorKey.PRODUCT_DATA_REINSTALLED,
                    selectedInstalledProductsList.contains(availableProduct));

            // Adds the finished record for this product under the add key; the downloadable flag
            // above is true for any non-zero download size.
            usageDataCollector.addData(UsageDataCollectorKey.PRODUCT_DATA_ADD_PRODUCT_DATA, udc);
        }

        /*
         * Report the MATLAB and MDCS selection to UDC
         */
        final UdcUtil udcUtil = UdcUtil.getInstance();
        // The singleton receives both flags only after the loop has seen every available product.
        udcUtil.setMatlabSelected(mwtOn);
        udcUtil.setMdcsSelected(mdcsOn);
    }

}
