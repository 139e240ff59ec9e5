/*
 * Builds the wizard's models from the installer's run-time Properties. Each create method reads
 * one or more keys, falls back to a built-in default or to the object's current state, and wraps
 * the result in a ModelImpl or InstallOptionModelImpl. File-system, folder and task creation pass
 * straight through to the injected factories, except that the displayed folder model is overridden
 * by the destination key. Product selection is the most involved path: keys beginning with
 * "product." decide which AvailableProduct entries stay selected. The mode key, read through
 * isInteractive, shapes the custom switch, the default connection mode and the activation
 * checkbox.
 */
package com.mathworks.installwizard.model;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.mathworks.install.AvailableProduct;
import com.mathworks.install.DefaultDirectoryProvider;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.InstallWizardPropertyKey;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.net.transport.MWTransportClientProperties;
import com.mathworks.wizard.NormalizedProperties;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.ConnectionMode;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.io.File;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;

final class InstallModelFactoryImpl implements InstallModelFactory
{

    /**
     * Prefix shared by the keys that request products; getPropertyName builds the matching key
     * from a product's name.
     */
    private static final String PRODUCT_PROPERTY_PREFIX = "product.";

    private final Properties properties;
    private final InstallFileSystemFactory fileSystemFactory;
    private final InstallFolderModelFactory folderModelFactory;
    private final DefaultDirectoryProvider defaultDirectoryProvider;
    private final InstallTaskFactory taskFactory;
    private final InstallConfiguration installConfiguration;
    private final MWTransportClientProperties transportClientProperties;
    private String archString;

    @Inject
    InstallModelFactoryImpl(Properties properties,
                                    MWTransportClientProperties transportClientProperties,
                                    InstallFileSystemFactory fileSystemFactory,
                                    InstallFolderModelFactory folderModelFactory,
                                    InstallTaskFactory taskFactory,
                                    DefaultDirectoryProvider defaultDirectoryProvider,
                                    InstallConfiguration installConfiguration,
                                    @Named("archString") String archString)
    {
        // Wraps the injected Properties as defaults, so getProperty and propertyNames fall through
        // to it; nothing in this class writes to this object.
        this.properties = new Properties(properties);
        this.transportClientProperties = transportClientProperties;
        this.fileSystemFactory = fileSystemFactory;
        this.folderModelFactory = folderModelFactory;
        this.taskFactory = taskFactory;
        this.defaultDirectoryProvider = defaultDirectoryProvider;
        this.installConfiguration = installConfiguration;
        this.archString = archString;
    }

    public FileSystem createFileSystem(Installer installer, DefaultedModel<String> folderModel, DownloadManager downloadManager)
    {
        return fileSystemFactory.createFileSystem(installer, folderModel, downloadManager);
    }

    public ProductTableFormat<AvailableProduct> createProductTableFormat(ProductModel<AvailableProduct> productModel, DownloadManager downloadManager){
        return new AvailableProductTableFormat(productModel, downloadManager);
    }

    /**
     * Selects products in two passes. The first pass collects every "product." key and strikes out
     * those matching an available product. The second pass sets each product's selection from what
     * is left and from the properties, calling setSelected on the products that getAvailable
     * returned.
     */
    public ProductModel<AvailableProduct> createProductModel(Installer products, DownloadManager downloadManager){
        ProductModel<AvailableProduct> productModel = new AvailableProductModel(products, downloadManager);
        Collection<AvailableProduct> availableProducts = productModel.getAvailable();
        Properties productsToSelect = new NormalizedProperties();
        boolean explicitProductSelection = false;
        boolean selectOnlySelectedProducts = false;

        // propertyNames, unlike keySet, also yields keys held only in the defaults, which is where
        // the injected values live.
        Enumeration propertyNames = properties.propertyNames();

        while (propertyNames.hasMoreElements()){
            String propName = (String) propertyNames.nextElement();
            if (propName.startsWith(PRODUCT_PROPERTY_PREFIX)){
                productsToSelect.setProperty(propName, "");  // We just want a persistent list of _keys_, we don't care what the values are
            }
        }

        // With no "product." key at all, explicitProductSelection stays false, and only product
        // number 0 can change below.
        if (!productsToSelect.isEmpty()){
            explicitProductSelection = true;
            // Loop over available products removing each from the list of products-to-select; whatever
            // remains afterwards was requested but is not available
            for (AvailableProduct availableProduct : availableProducts) {
                String propertyName = getPropertyName(availableProduct);
                if (productsToSelect.containsKey(propertyName)) {
                    productsToSelect.remove(propertyName);
                }
            }
        }

        // True only when a requested key matches no available product. Example: with keys
        // product.A and product.Missing and only A available, product.Missing remains, so every
        // product, A included, is deselected.
        if (explicitProductSelection && !productsToSelect.isEmpty()){
            selectOnlySelectedProducts = true;
        }


        for (AvailableProduct availableProduct : availableProducts) {
            if (selectOnlySelectedProducts){
                availableProduct.setSelected(false);
            }
            else{
                // Product number 0 takes its state from the LMGR_FILES key. An absent key keeps
                // its current selection, and any value other than "true" in any case deselects it.
                if (availableProduct.getProductNumber() == 0){
                    availableProduct.setSelected(Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.LMGR_FILES.get(), Boolean.toString(availableProduct.isSelected()))));
                }
                else if (explicitProductSelection){
                    // explicit selections get cleared unless they are named in the properties, all others we leave alone
                    String propertyName = getPropertyName(availableProduct);
                    // Only the presence of the key is checked, so product.X=false still leaves X
                    // as it was; products with no key are deselected.
                    if(properties.getProperty(propertyName) == null){
                        availableProduct.setSelected(false);
                    }
                }
            }
        }
        return productModel;
    }

    /**
     * Example: a product named "Foo Bar-Baz" maps to "product.Foo_Bar_Baz".
     */
    private static String getPropertyName(AvailableProduct availableProduct) {
        // Spaces and hyphens in product names become underscores in the property name.
        return PRODUCT_PROPERTY_PREFIX + availableProduct.getName().replaceAll("[ -]", "_");
    }

    public Model<String> createFikModel()
    {
        // An absent key becomes an empty string rather than null.
        return new ModelImpl<String>(properties.getProperty(InstallWizardPropertyKey.FILE_INSTALLATION_KEY.get(), ""));
    }

    public Model<Boolean> createHasFikSwitch()
    {
        // True whenever the key is present, even with an empty value.
        return new ModelImpl<Boolean>(properties.getProperty(InstallWizardPropertyKey.FILE_INSTALLATION_KEY.get()) != null);
    }

    public Model<Boolean> createAgreeToLicenseSwitch()
    {
        // Only the value "yes", in any case, agrees; an absent key defaults to "no", so the switch
        // starts false.
        return new ModelImpl<Boolean>(Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.LICENSE.get(), "no").equalsIgnoreCase("yes")));
    }

    public InstallOptionModel createDesktopOptionModel(InstallOption installOption)
    {
        InstallOptionModel optionModel = new InstallOptionModelImpl(installOption);
        // The key overrides the option's current selection, which serves as the default; a value
        // other than "true" in any case, such as "yes", deselects it. The start-menu,
        // license-service and preference options below follow the same rule with their own keys.
        optionModel.setSelected(Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.DESKTOP_SHORTCUT.get(), Boolean.toString(optionModel.isSelected()))));
        return optionModel;
    }

    public InstallOptionModel createStartMenuOptionModel(InstallOption installOption)
    {
        InstallOptionModel optionModel = new InstallOptionModelImpl(installOption);
        optionModel.setSelected(Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.START_MENU_SHORTCUT.get(), Boolean.toString(optionModel.isSelected()))));
        return optionModel;
    }

    public InstallOptionModel createLicenseServiceModel(final InstallOption installOption) {
        InstallOptionModel optionModel = new InstallOptionModelImpl(installOption);
        optionModel.setSelected(Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.LMGR_SERVICE.get(), Boolean.toString(optionModel.isSelected()))));
        return optionModel;
    }

    public DownloadManager createDownloadManager(final IO io, final AppLogger appLogger){
        return new DownloadManagerImpl(io, appLogger, transportClientProperties, archString);
    }

    @Override
    public InstallOptionModel createSymbolicLinkOptionModel(InstallOption installOption) {
        InstallOptionModelImpl installOptionModel = new InstallOptionModelImpl(installOption);
        // Only a "bat" value of "true" changes the option, and then only to deselect it; otherwise
        // the option keeps its current selection.
        boolean bat = Boolean.valueOf(properties.getProperty("bat", "false"));
        if (bat){
            installOptionModel.setSelected(false);
        }
        return installOptionModel;
    }

    @Override
    public InstallOptionModel createDeletePreferencesOptionModel(InstallOption installOption) {
        InstallOptionModelImpl optionModel = new InstallOptionModelImpl(installOption);
        optionModel.setSelected(Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.PREFS.get(), Boolean.toString(optionModel.isSelected()))));
        return optionModel;
    }

    public InstallOptionModel createFileAssociationOptionModel(InstallOption installOption)
    {
        return new InstallOptionModelImpl(installOption);
    }

    public Model<Boolean> createCustomSwitch()
    {
        // Starts true in any non-interactive mode and false in interactive mode.
        return new ModelImpl<Boolean>(!isInteractive());
    }

    public Model<ConnectionMode> createConnectionModeModel()
    {
        String connectionModeString = properties.getProperty(PropertyKey.CONNECTION_MODE.get());
        // Compares against each constant's toString ignoring case; a missing key gives null, which
        // matches no constant.
        for (ConnectionMode mode : ConnectionMode.values()) {
            if (mode.toString().equalsIgnoreCase(connectionModeString)) {
                return new ModelImpl<ConnectionMode>(mode);
            }
        }
        // With no match, the default is ONLINE when interactive and OFFLINE otherwise.
        return new ModelImpl<ConnectionMode>(isInteractive() ? ConnectionMode.ONLINE : ConnectionMode.OFFLINE);
    }

    public Model<CheckBoxConfiguration> createActivateCheckBoxConfigurationModel(ValidatedFik fik, Installer products)
    {
        CheckBoxConfiguration checkBoxConfig;
        // Both the key and the installer must allow activation; if either refuses, the checkbox is
        // hidden.
        if (canActivate(fik, products)) {
            checkBoxConfig = createActivatableCheckBoxConfiguration();
        } else {
            checkBoxConfig = CheckBoxConfiguration.NOT_VISIBLE;
        }

        return createConfiguration(checkBoxConfig);
    }

    private CheckBoxConfiguration createActivatableCheckBoxConfiguration()
    {
        // Checked in advance when interactive or when an activation properties file is named;
        // otherwise it is shown but left unchecked.
        return isInteractive() || propertyDefined(PropertyKey.ACTIVATION_PROPERTIES_FILE) ?
                CheckBoxConfiguration.SELECTED :
                CheckBoxConfiguration.VISIBLE_NOT_SELECTED;
    }

    private boolean propertyDefined(PropertyKey propertyKey)
    {
        // An empty value counts as undefined, the same as a missing key.
        return !"".equals(properties.getProperty(propertyKey.get(), ""));
    }

    private boolean canActivate(ValidatedFik fik, Installer installer)
    {
        return fik.canActivate() && installer.canActivate(installConfiguration);
    }


    private static ModelImpl<CheckBoxConfiguration> createConfiguration(CheckBoxConfiguration checkBoxConfig)
    {
        return new ModelImpl<CheckBoxConfiguration>(checkBoxConfig);
    }

    public Model<CheckBoxConfiguration> createDeleteCheckBoxConfigurationModel(Installer installer, DownloadManager downloadManager)
    {
        // The checkbox is offered, unchecked, only once at least one byte has been downloaded;
        // otherwise it is hidden.
        if (downloadManager.getBytesDownloaded() > 0) {
            return createConfiguration(CheckBoxConfiguration.VISIBLE_NOT_SELECTED);
        } else {
            return createConfiguration(CheckBoxConfiguration.NOT_VISIBLE);
        }
    }

    private boolean isInteractive(){
        // A missing mode key counts as interactive; any value other than "interactive" in any case
        // makes the run non-interactive.
        return properties.getProperty(PropertyKey.MODE.get(),"interactive").equalsIgnoreCase("interactive");
    }

    public BackgroundTask createInstallTask(Installer installer, File destination)
    {
        return taskFactory.createInstallTask(installer, destination);
    }

    public BackgroundTask createUninstallTask(Installer installer, File destination)
    {
        return taskFactory.createUninstallTask(installer, destination);
    }

    public DefaultedModel<String> createFolderModel()
    {
        return folderModelFactory.createFolderModel();
    }

    public AccessibleTableFormat<MWAEntitlement> createEntitlementTableFormat()
    {
        return new EntitlementTableFormatImpl();
    }

    public InstallWizardProperties createProperties(Properties properties)
    {
        return new InstallWizardPropertiesImpl(properties);
    }

    public InstallWizardProperties createProperties()
    {
        return new InstallWizardPropertiesImpl();
    }

    public Model<String> createLicenseFileModel()
    {
        return new ModelImpl<String>(properties.getProperty(PropertyKey.LICENSE_FILE_PATH.get(), ""));
    }


    public InstallWizardContext createContext()
    {
        return new OfflineInstallWizardContext(installConfiguration);
    }

    public InstallWizardContext createContext(final String token)
    {
        return new OnlineInstallWizardContext(installConfiguration, token);
    }

    @Override
    public DefaultedModel<String> createDisplayedFolderModel(DefaultedModel<String> folderModel)
    {
        DefaultedModel<String> displayedFolderModel = folderModelFactory.createDisplayedFolderModel(folderModel);
        // When the destination key is present it replaces the value the folder factory computed;
        // otherwise the current value is written back unchanged.
        displayedFolderModel.set(properties.getProperty(InstallWizardPropertyKey.DESTINATION.get(), displayedFolderModel.get()));
        return displayedFolderModel;
    }
}
