/*
 * Builds the install wizard's models, table formats, tasks and contexts, seeding most models from
 * a private Properties view of the input settings. Product, base-code and platform selection read
 * keys with the "product.", "basecode." and "arch." prefixes. With no such key, products other
 * than number 0 keep their selection and the current platform is picked. Keys that all match
 * narrow the selection, and any unmatched key deselects everything. Option and switch models parse
 * one key each, falling back to the option's own default or to the interactive mode. File systems,
 * folder models and tasks come from the injected factories, while the two download-folder models
 * are built on first request and then cached.
 */
package com.mathworks.installwizard.model;

import com.google.inject.Inject;
import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallOption;
import com.mathworks.install.InstallOptionType;
import com.mathworks.install.Installer;
import com.mathworks.install.Product;
import com.mathworks.install.SoftwareManager;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install_core_common.util.InstallCoreCommonUtil;
import com.mathworks.install_task.BackgroundTask;
import com.mathworks.installwizard.InstallWizardPropertyKey;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.instutil.FolderUtilsImpl;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.PlatformImpl;
import com.mathworks.instutil.Registry;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.net.hyperlink.HyperlinkProvider;
import com.mathworks.wizard.NormalizedProperties;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.ConnectionMode;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.DefaultedModelImpl;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.model.PlatformModelImpl;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

final class InstallModelFactoryImpl implements InstallModelFactory
{
    /**
     * Lookup view over the injected settings. Every getProperty and propertyNames call in this
     * class goes through it.
     */
    private final Properties properties;
    private final InstallFileSystemFactory fileSystemFactory;
    private final InstallFolderModelFactory folderModelFactory;
    private final InstallTaskFactory taskFactory;
    private final InstallConfiguration installConfiguration;
    private final Platform platform;
    private final HyperlinkProvider hyperlinkProvider;
    /**
     * Key prefixes for explicit selection: a product is named as "product." plus its mangled name,
     * a base code as "basecode." plus the code, and a platform as "arch." plus its name.
     */
    private final static String PRODUCT_PROPERTY_PREFIX = "product.";
    private final static String BASECODE_PROPERTY_PREFIX = "basecode.";
	private final static String PLATFORM_PROPERTY_PREFIX = "arch.";
	private final static String RELEASE_DESCRIPTION = InstutilResourceKeys.RELEASE_DESCRIPTION.getString();
    
    /**
     * Cached on the first call to the matching create method, so later calls return the same model
     * even if the environment or the properties change.
     */
    private DefaultedModel<File> defaultDownloadFolderForInstall;
    private DefaultedModel<File> defaultDownloadFolderForDownload;

    @Inject
    InstallModelFactoryImpl(Properties properties,
                            InstallFileSystemFactory fileSystemFactory,
                            InstallFolderModelFactory folderModelFactory,
                            InstallTaskFactory taskFactory,
                            InstallConfiguration installConfiguration,
                            Platform platform,
                            HyperlinkProvider hyperlinkProvider)
    {
        // Wrapping the argument as defaults means lookups fall through to the caller's object
        // live, and propertyNames still lists its keys. Nothing set on this view reaches the
        // caller.
        this.properties = new Properties(properties);
        this.fileSystemFactory = fileSystemFactory;
        this.folderModelFactory = folderModelFactory;
        this.taskFactory = taskFactory;
        this.installConfiguration = installConfiguration;
        this.platform = platform;
        this.hyperlinkProvider = hyperlinkProvider;
        defaultDownloadFolderForInstall = null;
    }

    public FileSystem createFileSystem(SoftwareManager softwareManager,
                                       DefaultedModel<String> installFolderModel)
    {
        return fileSystemFactory.createFileSystem(softwareManager, installFolderModel);
    }
    
    public ProductTableFormat<AvailableProduct> createInstallProductTableFormat(ProductModel<AvailableProduct> productModel, Installer installer) 
    {
        return new InstallProductTableFormat(productModel);
    }

    public ProductTableFormat<AvailableProduct> createUninstallProductTableFormat(ProductModel<AvailableProduct> productModel, Installer installer) 
    {
        return new UninstallProductTableFormat(productModel);
    }

    public ProductTableFormat<AvailableProduct> createDownloadProductTableFormat(ProductModel<AvailableProduct> productModel) 
    {
        return new AvailableDownloadProductTableFormat(productModel);
    }

    public ProductModel<AvailableProduct> createProductModel(SoftwareManager softwareManager)
    {  
        // Selection is changed in place on the product objects from getAvailable, and the same
        // model is returned.
        ProductModel<AvailableProduct> productModel = new AvailableProductModel(softwareManager);        
        Collection<AvailableProduct> products = productModel.getAvailable();
        
        // Collects every "product." key. Keys matched by an available product are then removed, so
        // whatever remains names no available product.
        final Properties explicitSet = getProductsFromPropertiesMap();
        boolean isExplicitlySet = false;
        if(!explicitSet.isEmpty()) {
            isExplicitlySet = true;
            for (final AvailableProduct aProduct : products) {
                final String aPropertyName = getPropertyName(aProduct);
                if(explicitSet.containsKey(aPropertyName)) {
                    explicitSet.remove(aPropertyName);
                }
            }
        }
        
        // Example: keys "product.A" and "product.B_c" with available names "A" and "B c" empty the
        // set and keep the config valid. An extra "product.Z" stays behind, and then every product
        // is deselected.
        boolean invalidConfig = false;
        if(isExplicitlySet && !explicitSet.isEmpty()) {
            invalidConfig = true;
        }

        for (final AvailableProduct aProduct : products) {
        	if(invalidConfig) {
                aProduct.setSelected(false);
            } else {
   		        // Product number 0 ignores the explicit list. It is selected from the LMGR_FILES
   		        // key, parsed with Boolean.valueOf, and keeps its current state when the key is
   		        // absent.
   		        if (aProduct.getProductNumber() == 0 ) {	          
		          aProduct.setSelected(Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.LMGR_FILES.get(), Boolean.toString(aProduct.isSelected()))));
		        } else if(isExplicitlySet) {
		            // In an explicit list, products without their own key are deselected; products
		            // with one keep their current state rather than being forced on.
		            if(properties.getProperty(getPropertyName(aProduct)) == null) {
		                aProduct.setSelected(false);
		            }
		        }
            }
        }
        return productModel;
    }

    /**
     * Returns the "product." keys with empty values. Only key presence matters to callers.
     */
    private Properties getProductsFromPropertiesMap() {
        final Properties explicitSet = new NormalizedProperties();
        Enumeration<?> keys = properties.propertyNames();
        while(keys.hasMoreElements()) {
           final String aProp = (String)keys.nextElement();
           if (aProp.startsWith(PRODUCT_PROPERTY_PREFIX, 0)) {
               explicitSet.setProperty(aProp, "");
           }
        }
        return explicitSet;
    }

    public ProductModel<AvailableProduct> createInstalledProductModel(Installer installer, 
                                                                      DefaultedModel<String> installFolderModel) 
    {
        // Starts from the property-driven selection, then lets the shared utility reconcile it
        // with what is already present in the chosen install folder.
        ProductModel<AvailableProduct> productModel = createProductModel(installer);
        File file = new File(installFolderModel.get());
        final List<AvailableProduct> installedProducts = Arrays.asList(installer.getAvailableProductsAlreadyInstalled(file));
        // This local shadows the field and holds only the "product." keys found there.
        final Properties properties = getProductsFromPropertiesMap();        
        InstallCoreCommonUtil.updateAvailableProductsWithInstalled(productModel.getAvailable(), installedProducts, properties);
        return productModel;        
    }

    @Override
    public boolean checkIfMinimalModeIsReal(SoftwareManager softwareManager,
            Model<MinimalProducts> minimalModeProductsModel) {
        // True as soon as one available product's base code appears in the minimal list. An empty
        // list or no available products gives false.
        boolean isValidMinimalProducts  = false;
        for (AvailableProduct product : softwareManager.getAvailableProducts()) {
            if (minimalModeProductsModel.get().getMinimalProductList().contains(product.getProductBaseCode())) {
                isValidMinimalProducts = true;
                break;
            }
        }
        
        // When no base code matches, the model's list is replaced with an empty one, so later
        // calls to updateAvailableProductsByMinimalProductList deselect every product.
        if (!isValidMinimalProducts) {
            final List<String> minimalProductList = new ArrayList<String>();
            minimalModeProductsModel.get().setMinimalProductList(minimalProductList);
        }
        return isValidMinimalProducts;
    }

    @Override
    public void updateAvailableProductsByMinimalProductList(SoftwareManager softwareManager,
            Model<MinimalProducts> minimalModeProductsModel) {
        // Product numbers already selected, used to keep one selection per number.
        final Collection<Integer> minimalProductNumbers = new HashSet<Integer>();
        for (AvailableProduct product : softwareManager.getAvailableProducts()) {
            // Every product is cleared first, so only products in the minimal list end up
            // selected.
            product.setSelected(false);
            if (minimalModeProductsModel.get().getMinimalProductList().contains(product.getProductBaseCode())) {
                // If two listed products share a product number, only the first in iteration order
                // is selected, e.g. two entries with number 5 leave the second one deselected.
                if (!minimalProductNumbers.contains(product.getProductNumber())) {
                    product.setSelected(true);
                    minimalProductNumbers.add(product.getProductNumber());
                }
            }
        }        
        
    }

    /**
     * Same rules as createProductModel, except a product may be named by its "basecode." key as
     * well as its "product." key. Changes land on the products' own selection state, and nothing
     * is returned.
     */
    public void updateProductModelByBaseCodes(SoftwareManager installSoftwareManager) {
        ProductModel<AvailableProduct> productModel = new AvailableProductModel(installSoftwareManager);        
        Collection<AvailableProduct> products = productModel.getAvailable();
        
        final Properties explicitSet = new NormalizedProperties();
        Enumeration<?> keys = properties.propertyNames();
        while(keys.hasMoreElements()) {
           final String aProp = (String)keys.nextElement();
           if (aProp.startsWith(PRODUCT_PROPERTY_PREFIX, 0)) {
               explicitSet.setProperty(aProp, "");
           } else if (aProp.startsWith(BASECODE_PROPERTY_PREFIX, 0)) {
               explicitSet.setProperty(aProp, "");
           }
        }

        boolean isExplicitlySet = false;
        if(!explicitSet.isEmpty()) {
            isExplicitlySet = true;
            for (final AvailableProduct aProduct : products) {
                final String aPropertyName = getPropertyName(aProduct);
                if(explicitSet.containsKey(aPropertyName)) {
                    explicitSet.remove(aPropertyName);
                }
                // A leftover key of either prefix makes the config invalid, e.g. "basecode.X" with
                // no product of base code X deselects every product.
                final String aBaseCode = getBaseCode(aProduct);
                if(explicitSet.containsKey(aBaseCode)) {
                    explicitSet.remove(aBaseCode);
                }
            }
        }
        
        boolean invalidConfig = false;
        if(isExplicitlySet && !explicitSet.isEmpty()) {
            invalidConfig = true;
        }
        
        for (final AvailableProduct aProduct : products) {
            if(invalidConfig) {
                aProduct.setSelected(false);
            } else {
                if (aProduct.getProductNumber() == 0 ) {                  
                  aProduct.setSelected(Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.LMGR_FILES.get(), Boolean.toString(aProduct.isSelected()))));
                } else if(isExplicitlySet) {
                    // A product keeps its current state if either of its keys is present.
                    if (!isProductNameOrBaseCodeExists(aProduct)) {
                        aProduct.setSelected(false);
                    }
                }
            }
        }        
    }

    /**
     * Spaces and hyphens become underscores, e.g. the name "A b-c" gives "product.A_b_c". Other
     * characters are kept as they are.
     */
    private static String getPropertyName(final AvailableProduct product) {
        final StringBuilder sb = new StringBuilder();
        sb.append(PRODUCT_PROPERTY_PREFIX);
        sb.append(product.getName().replaceAll("[ -]", "_"));
        return sb.toString();
    }
    
    /**
     * Builds the "basecode." key, not the bare code.
     */
    private String getBaseCode(final AvailableProduct product) {
        final StringBuilder sb = new StringBuilder();
        sb.append(BASECODE_PROPERTY_PREFIX);
        sb.append(product.getProductBaseCode());
        return sb.toString();
    }
    
    /**
     * False only when both the name key and the base-code key are absent.
     */
    private boolean isProductNameOrBaseCodeExists(final AvailableProduct product) {
        boolean isExists = true;
        if ((properties.getProperty(getPropertyName(product)) == null) && (properties.getProperty(getBaseCode(product)) == null)) {
            isExists = false;
        }
        return isExists;
    }

    public Model<String> createFikModel()
    {
        // Empty string when the key is absent, so the model never starts as null.
        return new ModelImpl<String>(properties.getProperty(InstallWizardPropertyKey.FILE_INSTALLATION_KEY.get(), ""));
    }

	public Model<String> createUserNameModel() {
		return new ModelImpl<String>(properties.getProperty(InstallWizardPropertyKey.USERNAME.get(), ""));
	}

	public Model<String> createPasswordModel() {
		return new ModelImpl<String>(properties.getProperty(InstallWizardPropertyKey.PASSWORD.get(), ""));
	}
    

    /**
     * With the environment variable named by MW_FOLDER_LOCATION set and non-empty, the folder is
     * "tmw" plus the current milliseconds under that location, and DOWNLOAD_FOLDER is not
     * consulted. Otherwise the same name goes under java.io.tmpdir, but only as the fallback for
     * DOWNLOAD_FOLDER.
     */
    public DefaultedModel<File> createDownloadFolderModelForInstallWorkflow() {
        if( defaultDownloadFolderForInstall == null)
        {
            String defaultFolderLocation = System.getenv(ResourceKeys.MW_FOLDER_LOCATION.getString());
            if(defaultFolderLocation != null && !defaultFolderLocation.isEmpty())
            {
                defaultDownloadFolderForInstall = new DefaultedModelImpl<File>(FileUtils.getFile(defaultFolderLocation , File.separator + "tmw" + Calendar.getInstance().getTimeInMillis()));
            }
            else
            {
                File downloadFolder = FileUtils.getFile(System.getProperty("java.io.tmpdir"), "tmw" + Calendar.getInstance().getTimeInMillis());
                String strDownloadDir = downloadFolder.getAbsolutePath();
                defaultDownloadFolderForInstall = new DefaultedModelImpl<File>(FileUtils.getFile(properties.getProperty(InstallWizardPropertyKey.DOWNLOAD_FOLDER.get(), strDownloadDir)));
            }
            
        }
        return defaultDownloadFolderForInstall;
    }

    /**
     * Follows the install-workflow rules, except the non-environment fallback is the user download
     * folder joined with the release description, with no timestamp.
     */
    public DefaultedModel<File> createDownloadFolderModelForDownloadWorkflow() {
        if( defaultDownloadFolderForDownload == null)
        {
            String defaultFolderLocation = System.getenv(ResourceKeys.MW_FOLDER_LOCATION.getString());
            if(defaultFolderLocation != null && !defaultFolderLocation.isEmpty())
            {
                defaultDownloadFolderForDownload = new DefaultedModelImpl<File>(FileUtils.getFile(defaultFolderLocation , File.separator + "tmw" + Calendar.getInstance().getTimeInMillis()));
            }
            else
            {
                FolderUtils folderUtils = new FolderUtilsImpl();
                File downloadFolder = FileUtils.getFile(folderUtils.getDownloadFolder(), RELEASE_DESCRIPTION);
                String strDownloadDir = downloadFolder.getAbsolutePath();
                defaultDownloadFolderForDownload = new DefaultedModelImpl<File>(FileUtils.getFile(properties.getProperty(InstallWizardPropertyKey.DOWNLOAD_FOLDER.get(), strDownloadDir)));
            }
        }
        return defaultDownloadFolderForDownload;
    }

    /**
     * The returned model holds no state of its own. Each call reads or writes the wrapped File
     * model, so get sees later changes, and set wraps the string in a new File.
     */
    public DefaultedModel<String> createUserAppFolderModel(final DefaultedModel<File> appInstallFolderModel) {
        return new DefaultedModel<String>() {
            public String getDefault()
            {
                return appInstallFolderModel.getDefault().getPath();
            }

            public String get()
            {
                return appInstallFolderModel.get().getPath();
            }

            public void set(String appFolderName)
            {
                appInstallFolderModel.set(new File(appFolderName));
            }
        };
    }	

    public Model<String> createActivationKeyModel() 
    {
        return new ModelImpl<String>(properties.getProperty(InstallWizardPropertyKey.ACTIVATION_KEY.get(), ""));
    }

    @Override
    public Model<Boolean> createHasFikSwitch() {
    	// True whenever the key is present, even with an empty value. The FIK model itself
    	// defaults to "" either way.
    	return new ModelImpl<Boolean>(properties.getProperty(InstallWizardPropertyKey.FILE_INSTALLATION_KEY.get()) != null);
    }

    public Model<Boolean> createAgreeToLicenseSwitch() {
        // Only "yes", in any case, agrees. An absent key counts as "no", and values such as "true"
        // also give false.
        return new ModelImpl<Boolean>(properties.getProperty(InstallWizardPropertyKey.LICENSE.get(), "no").equalsIgnoreCase("yes"));
    }

    /**
     * Boolean.valueOf is true only for "true" in any case. So "yes" turns the shortcut off, and an
     * absent key keeps the option's own default. The same parsing holds for the start-menu,
     * license-service and preference options.
     */
    public InstallOptionModel createDesktopOptionModel(InstallOption option) {
        final InstallOptionModel desktopModel = new InstallOptionModelImpl(option);
        desktopModel.setSelected(
                Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.DESKTOP_SHORTCUT.get(),
                                                       Boolean.toString(desktopModel.isSelected()))));
        return desktopModel;
    }

    public InstallOptionModel createStartMenuOptionModel(InstallOption option) {
        final InstallOptionModel startMenuModel = new InstallOptionModelImpl(option);
        startMenuModel.setSelected(
                Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.START_MENU_SHORTCUT.get(),
                                                       Boolean.toString(startMenuModel.isSelected()))));
        return startMenuModel;
    }

    public InstallOptionModel createLicenseServiceModel(final InstallOption licenseServiceOption) 
    {
        final InstallOptionModel licenseServiceModel = new InstallOptionModelImpl(licenseServiceOption);

        licenseServiceModel.setSelected(
                Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.LMGR_SERVICE.get(),
                                                       Boolean.toString(licenseServiceModel.isSelected()))));
        return licenseServiceModel;
    }

    public InstallOptionModel createSymbolicLinkOptionModel(final InstallOption symLinkOption) {
        final InstallOptionModelImpl symbolicLinkModel = new InstallOptionModelImpl(symLinkOption);
        // A true "bat" key forces the link off. Otherwise the option keeps its own default, since
        // there is no key that turns it on.
        if (Boolean.valueOf(properties.getProperty("bat", "false"))) {
            symbolicLinkModel.setSelected(false);
        }
        return symbolicLinkModel;
    }
    
    /**
     * Options of any other type are dropped. With none of type DELETE_PREFERENCES, the result is
     * an empty array.
     */
    public InstallOptionModel[] createDeletePreferencesOptionModels(final InstallOption... deletePreferencesOption) {
        final Collection<InstallOptionModelImpl> deletePreferencesModels = new ArrayList<InstallOptionModelImpl>();
        for (final InstallOption anOption : deletePreferencesOption) {
            if (InstallOptionType.DELETE_PREFERENCES.equals(anOption.getType())) {
                final InstallOptionModelImpl deletePreferencesModel = new InstallOptionModelImpl(anOption);
                deletePreferencesModel.setSelected(
                        Boolean.valueOf(properties.getProperty(InstallWizardPropertyKey.PREFS.get(),
                                                               Boolean.toString(deletePreferencesModel.isSelected()))));
                deletePreferencesModels.add(deletePreferencesModel);
            }            
        }
        return (InstallOptionModel[]) deletePreferencesModels.toArray(new InstallOptionModel[deletePreferencesModels.size()]);
    }
    
    public InstallOption[] getUninstallOptions(final AvailableProduct[] availableProducts,
                                               final InstallOption... deletePreferencesOption) {
        return installConfiguration.getUninstallOptions(platform.getArchString(), availableProducts, deletePreferencesOption);
    }


    @Override
    public Model<CheckBoxConfiguration> createOpenCheckBoxConfigurationModel()
    {
        // On Linux the checkbox is hidden; on every other platform it is shown and selected.
        if (platform.isLinux()) {
            return createConfiguration(CheckBoxConfiguration.NOT_VISIBLE);            
        }
        return createConfiguration(CheckBoxConfiguration.SELECTED);
    }

	@Override
	public Model<Boolean> createInstallSwitch() {
        // Installing is on only when DOWNLOAD_ONLY is absent or "no" in any case. Any other value,
        // e.g. "yes" or "true", selects download only.
        if(properties.getProperty(PropertyKey.DOWNLOAD_ONLY.get(), "no").equalsIgnoreCase("no")) {
        	return new ModelImpl<Boolean>(true);
        } else {
        	return new ModelImpl<Boolean>(false);
        }
	}

    public FileSystem createUserAppFileSystem(Long freeSpace, DefaultedModel<String> userAppFolderModel)
    {
        return fileSystemFactory.createUserAppFileSystem(freeSpace, userAppFolderModel);
    }

	public Model<Boolean> createMCRInstallStatusModel(final InstallWizardContext context, final Registry registry,
			final Installer installer) {
		// True when the configuration forbids changing the folder for this platform, registry and
		// installer.
		final Model<Boolean> mcrInstallStatusModel = new ModelImpl<Boolean>(
				!context.getInstallConfiguration().canChangeFolder(platform, registry,
						installer));
		return mcrInstallStatusModel;
	}

    
    public PlatformModel<AvailablePlatform> createPlatformModel() {
    	// Uses its own PlatformModelImpl, not the injected platform.
    	final PlatformModel platformModel = new PlatformModelImpl();        
        final Collection<AvailablePlatform> platforms = platformModel.getOrderedListOfAvailablePlatforms();
        
        // Collects every "arch." key, then removes those matching an available platform. A
        // leftover key deselects all platforms.
        final Properties explicitSet = new NormalizedProperties();
        Enumeration<?> keys = properties.propertyNames();
        while(keys.hasMoreElements()) {
           final String aProp = (String)keys.nextElement();
           if (aProp.startsWith(PLATFORM_PROPERTY_PREFIX, 0)) {
               explicitSet.setProperty(aProp, "");
           }
        }

        boolean isExplicitlySet = false;
        if(!explicitSet.isEmpty()) {
            isExplicitlySet = true;
            for (final AvailablePlatform aPlatform : platforms) {
                final String aPropertyName = getPlatformName(aPlatform);
                if(explicitSet.containsKey(aPropertyName)) {
                    explicitSet.remove(aPropertyName);
                }
            }
        }
        
        boolean invalidConfig = false;
        if(isExplicitlySet && !explicitSet.isEmpty()) {
            invalidConfig = true;
        }
        
        for (final AvailablePlatform aPlatform : platforms) {
        	if(invalidConfig) {
        		aPlatform.setSelected(false);
            } else {
            	// Unlike products, platforms without a key are not deselected here, so they keep
            	// whatever selection the model gave them.
            	if(isExplicitlySet) {
            		if (properties.getProperty(getPlatformName(aPlatform)) != null) {
            			aPlatform.setSelected(true);
            		} 
                	
                }
            	 // No platform properties given: select the current platform
                else {
                	// Compares against a fresh PlatformImpl's arch string, e.g. a platform named
                	// exactly as that string becomes selected.
                	if(aPlatform.getName().equals(new PlatformImpl().getArchString())) {
                		aPlatform.setSelected(true);
                	}
                }
            }
        } 
        return platformModel;
    }
    

    @Override
    public Model<Boolean> createEnableDLSwitchModel(final String downloadFolder)
    {
        // Downloading is disabled when the marker file ".disabledl" exists as a regular file
        // directly inside the given folder.
        final boolean isDisableDl = new File(downloadFolder + File.separator + ".disabledl").isFile();

        return new ModelImpl<Boolean>(!isDisableDl);
    }

    public Model<Boolean> createEnableDLForWebOnlySwitchModel(final String downloadFolder)
    {
        
        // The root comes from batDVD1Root, else root. If both are absent, the parent is null and
        // ".dvd1" resolves against the working directory.
        final boolean isDvd1 = new File(properties.getProperty("batDVD1Root", properties.getProperty("root")), ".dvd1").isFile();
        final boolean isDlArea = new File(downloadFolder, ".dlarea").isFile();
        // True only when neither the ".dvd1" marker nor the ".dlarea" marker exists.
        Boolean result = !isDvd1 && !isDlArea;
        return new ModelImpl<Boolean>(result);
    }
    
    private String getPlatformName(final AvailablePlatform platform) {
        final StringBuilder sb = new StringBuilder();
        sb.append(PLATFORM_PROPERTY_PREFIX);
        sb.append(platform.getName());
        return sb.toString();
    }


    
    public Model<Boolean> createCustomSwitch()
    {
        // The custom choice is preselected only in non-interactive mode and only when the
        // configuration allows choosing typical or custom.
        return new ModelImpl<Boolean>(!isInteractive() && installConfiguration.canChooseTypicalOrCustom());
    }

    @Override
    public Model<ConnectionMode> createConnectionModeModel()
    {        
        // Matched case-insensitively against each enum's toString. An absent or unmatched value
        // falls through to the mode-based default.
        final String connectionMode = properties.getProperty(PropertyKey.CONNECTION_MODE.get());
        for (final ConnectionMode availablemode : ConnectionMode.values()) {
            if (availablemode.toString().equalsIgnoreCase(connectionMode)) {
                return new ModelImpl<ConnectionMode>(availablemode);
            }
        }
        // Interactive runs default to ONLINE, others to OFFLINE.
        return new ModelImpl<ConnectionMode>(isInteractive() ? ConnectionMode.ONLINE : ConnectionMode.OFFLINE);
    }

    @Override
    public Model<CheckBoxConfiguration> createActivateCheckBoxConfigurationModel(ValidatedFik validatedFileInstallationKey,
                                                                                 Installer installer,
                                                                                 final Model<Boolean> isJustInTime,
                                                                                 final Model<String> entitlementModel)
    {
        final CheckBoxConfiguration configuration;
        // Shown only when both key and installer can activate, the run is not already
        // just-in-time, and the entitlement string is empty. Otherwise it is hidden.
        if (canActivate(validatedFileInstallationKey, installer) && (!isJustInTime.get()) && isJITEntitlement(entitlementModel))
        {
            configuration = createActivatableCheckBoxConfiguration();
        }
        else
        {
            configuration = CheckBoxConfiguration.NOT_VISIBLE;
        }
        return createConfiguration(configuration);
    }

    private CheckBoxConfiguration createActivatableCheckBoxConfiguration()
    {
        // Preselected in interactive mode or when an activation properties file is given;
        // otherwise shown unchecked.
        return (isInteractive() || propertyDefined(PropertyKey.ACTIVATION_PROPERTIES_FILE)) ? CheckBoxConfiguration.SELECTED
                                                                                             : CheckBoxConfiguration.VISIBLE_NOT_SELECTED;
    }

    private boolean propertyDefined(PropertyKey propertyKey)
    {
        // An absent key and an empty value both count as undefined.
        return ! "".equals(properties.getProperty(propertyKey.get(), ""));
    }

    private boolean canActivate(final ValidatedFik validatedFileInstallationKey,
                                final Installer installer)
    {
        return validatedFileInstallationKey.canActivate() && installer.canActivate(installConfiguration);
    }
    
    private boolean isJITEntitlement(final Model<String> isEntitlementModel)
    {
        // True for an empty entitlement string, false for any text.
        return isEntitlementModel.get().isEmpty();
    }

    private static ModelImpl<CheckBoxConfiguration> createConfiguration(CheckBoxConfiguration configuration)
    {
        return new ModelImpl<CheckBoxConfiguration>(configuration);
    }

    @Override
    public Model<CheckBoxConfiguration> createDeleteCheckBoxConfigurationModel(final long numberOfProducts)
    {
        // Any positive count shows the checkbox unchecked. Zero or a negative count hides it.
        if(numberOfProducts > 0 ) {
            return createConfiguration(CheckBoxConfiguration.VISIBLE_NOT_SELECTED);
        } else {
            return createConfiguration(CheckBoxConfiguration.NOT_VISIBLE);
        }
        
    }

    private boolean isInteractive()
    {
        // An absent MODE counts as interactive, and the comparison ignores case, so "Interactive"
        // also matches.
        return properties.getProperty(PropertyKey.MODE.get(), "interactive").equalsIgnoreCase("interactive");
    }
    
    public BackgroundTask createInstallTask(Installer installer, File programsFolder, File usersFolder)
    {
        return taskFactory.createInstallTask(installer, programsFolder, usersFolder);
    }

    public BackgroundTask createDownloadTask(SoftwareManager softwareManager, File downloadFolder) 
    {
        return taskFactory.createDownloadTask(softwareManager, downloadFolder);
    }

    public BackgroundTask createUninstallTask(Installer installer, File programsFolder)
    {
        return taskFactory.createUninstallTask(installer, programsFolder);
    }

    @Override
    public DefaultedModel<String> createInstallFolderModel(final Product[] availableProducts)
    {
        return folderModelFactory.createInstallFolderModel(availableProducts);
    }


    public AccessibleTableFormat<MWAEntitlement> createEntitlementTableFormat() {
        return new EntitlementTableFormatImpl();
    }

    public InstallWizardProperties createProperties(Properties properties) {
        return new InstallWizardPropertiesImpl(properties);
    }
    
    public InstallWizardProperties createProperties() {
        return new InstallWizardPropertiesImpl();
    }
    
    public Model<String> createLicenseFileModel() 
    {
        return new ModelImpl<String>(properties.getProperty(PropertyKey.LICENSE_FILE_PATH.get(), ""));
    }

    /**
     * Passing a base code yields an online context that carries it; the no-argument overload below
     * yields an offline context.
     */
    @Override
	public InstallWizardContext createContext(final String baseCodeToBeIgnored)
    {
        return new OnlineInstallWizardContext(installConfiguration, hyperlinkProvider, baseCodeToBeIgnored, platform.getArchString());
    }
    
    @Override
	public InstallWizardContext createContext()
    {
        return new OfflineInstallWizardContext(installConfiguration, hyperlinkProvider, platform.getArchString());
    }

    @Override
    public DefaultedModel<String> createDisplayedFolderModel(final DefaultedModel<String> appInstallFolderModel, final Product[] availableProducts)
    {
        final DefaultedModel<String> displayedFolderModel = folderModelFactory.createDisplayedFolderModel(appInstallFolderModel, availableProducts);
        // DESTINATION overrides the factory's folder. When it is absent, set is still called with
        // the model's own current value.
        displayedFolderModel.set(properties.getProperty(InstallWizardPropertyKey.DESTINATION.get(), displayedFolderModel.get()));
        return displayedFolderModel;
    }
}
