/*
 * Single factory interface for the install wizard's models, table formats, properties and context.
 * It also takes in the file-system, folder-model and task factories. It covers product selection,
 * sign-in and licence fields, folder and option models, checkbox configurations and entitlement
 * tables. It also has the uninstall-side installed product model and the steps that narrow
 * available products by base codes or a minimal product list.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.SoftwareManager;
import com.mathworks.install.ValidatedFik;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.instutil.Registry;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.ConnectionMode;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.io.File;
import java.util.Properties;

public interface InstallModelFactory extends InstallFileSystemFactory,
                                             InstallFolderModelFactory,
                                             InstallTaskFactory {

    /**
     * The install table format also receives the Installer, while the download table format only
     * needs the product model.
     */
    ProductTableFormat<AvailableProduct> createInstallProductTableFormat(ProductModel<AvailableProduct> model, Installer installer);

    ProductTableFormat<AvailableProduct> createDownloadProductTableFormat(ProductModel<AvailableProduct> model);

    ProductModel<AvailableProduct> createProductModel(SoftwareManager softwareManager);

    Model<String> createFikModel();

    Model<String> createUserNameModel();

    Model<String> createPasswordModel();

    Model<String> createActivationKeyModel();

    /**
     * Download folders are File models with defaults, and there are separate models for the
     * install and the download workflow.
     */
    DefaultedModel<File> createDownloadFolderModelForInstallWorkflow();

    DefaultedModel<File> createDownloadFolderModelForDownloadWorkflow();

    /**
     * The user application folder is a String model built from a File folder model.
     */
    DefaultedModel<String> createUserAppFolderModel(DefaultedModel<File> folderModel);

    Model<Boolean> createHasFikSwitch();

    Model<Boolean> createAgreeToLicenseSwitch();

    InstallOptionModel createDesktopOptionModel(InstallOption option);

    InstallOptionModel createStartMenuOptionModel(InstallOption option);

    Model<Boolean> createCustomSwitch();

    Model<ConnectionMode> createConnectionModeModel();

    /**
     * The activation checkbox state depends on the validated key, the installer, the custom switch
     * and the user name model.
     */
    Model<CheckBoxConfiguration> createActivateCheckBoxConfigurationModel(ValidatedFik fik,
                                                                          Installer installer,
                                                                          Model<Boolean> customSwitch,
                                                                          Model<String> userNameModel);

    /**
     * mbDiff is a megabyte difference used to configure the delete checkbox.
     */
    Model<CheckBoxConfiguration> createDeleteCheckBoxConfigurationModel(long mbDiff);

    AccessibleTableFormat<MWAEntitlement> createEntitlementTableFormat();

    InstallWizardProperties createProperties(Properties props);

    InstallWizardProperties createProperties();

    Model<String> createLicenseFileModel();

    InstallWizardContext createContext();

    InstallWizardContext createContext(String defaultContext);

    InstallOptionModel createLicenseServiceModel(InstallOption installOption);

    InstallOptionModel createSymbolicLinkOptionModel(InstallOption installOption);

    /**
     * The varargs form allows zero or more options, and one model is returned per option.
     */
    InstallOptionModel[] createDeletePreferencesOptionModels(InstallOption... installOptions);

    InstallOption[] getUninstallOptions(AvailableProduct[] availableProducts, InstallOption... installOptions);

    Model<CheckBoxConfiguration> createOpenCheckBoxConfigurationModel();

    Model<Boolean> createInstallSwitch();

    /**
     * This repeats the signature inherited from InstallFileSystemFactory, so a single method
     * implements both.
     */
    FileSystem createUserAppFileSystem(Long bytes_per_megabyte,
                                       DefaultedModel<String> installFolderModel);

    Model<Boolean> createMCRInstallStatusModel(InstallWizardContext wizardContext,
                                               Registry registry,
                                               Installer installer);

    PlatformModel<AvailablePlatform> createPlatformModel();

    Model<Boolean> createEnableDLSwitchModel(String proxy);

    Model<Boolean> createEnableDLForWebOnlySwitchModel(String uicontext);

    /**
     * Unlike the create methods, this returns nothing and changes the software manager's products
     * in place.
     */
    void updateProductModelByBaseCodes(SoftwareManager softwareManager);

    ProductModel<AvailableProduct> createInstalledProductModel(Installer installer, DefaultedModel<String> installFolderModel);

    ProductTableFormat<AvailableProduct> createUninstallProductTableFormat(ProductModel<AvailableProduct> installedAvailableProductsModel, Installer installer);

    /**
     * The available products are narrowed using the minimal product list held in the model.
     */
    void updateAvailableProductsByMinimalProductList(SoftwareManager softwareManager,
                                                     Model<MinimalProducts> minimalProductsModel);

    /**
     * The boolean result is worked out from the software manager and the minimal products model.
     */
    boolean checkIfMinimalModeIsReal(SoftwareManager softwareManager, Model<MinimalProducts> minimalProductsModel);
}
