/*
 * Declares the single factory the install wizard uses to build its models. It covers the product
 * table and product selection, the license-key and license-agreement switches, and the shortcut,
 * file-association, license-service, symbolic-link and preference option models. It also covers
 * the connection mode, the activation and delete checkbox configurations, folder models,
 * properties holders, the wizard context and the download manager. Because it extends the
 * file-system, folder-model and task factories, one object supplies every model, file system and
 * background task the wizard needs.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.ConnectionMode;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.util.Properties;

public interface InstallModelFactory extends InstallFileSystemFactory, InstallFolderModelFactory, InstallTaskFactory
{
    public ProductTableFormat<AvailableProduct> createProductTableFormat(ProductModel<AvailableProduct> productModel, DownloadManager downloadManager);

    public ProductModel<AvailableProduct> createProductModel(Installer installer, DownloadManager downloadManager);

    public Model<String> createFikModel();

    public Model<Boolean> createHasFikSwitch();

    public Model<Boolean> createAgreeToLicenseSwitch();

    public InstallOptionModel createDesktopOptionModel(InstallOption installOption);

    public InstallOptionModel createStartMenuOptionModel(InstallOption installOption);

    public InstallOptionModel createFileAssociationOptionModel(InstallOption installOption);

    public Model<Boolean> createCustomSwitch();

    public Model<ConnectionMode> createConnectionModeModel();

    /**
     * Takes both the validated key and the installer because, in the implementation here, both
     * must allow activation before the checkbox is shown at all.
     */
    public Model<CheckBoxConfiguration> createActivateCheckBoxConfigurationModel(ValidatedFik fik, Installer products);

    public Model<CheckBoxConfiguration> createDeleteCheckBoxConfigurationModel(Installer installer,
                                                                               DownloadManager downloadManager);

    public DefaultedModel<String> createFolderModel();

    public AccessibleTableFormat<MWAEntitlement> createEntitlementTableFormat();

    /**
     * Wraps the given Properties in a holder whose activation setters write into it; the
     * no-argument overload starts from an empty holder.
     */
    public InstallWizardProperties createProperties(Properties properties);

    public InstallWizardProperties createProperties();

    public Model<String> createLicenseFileModel();

    /**
     * The no-argument form yields an offline context.
     */
    public InstallWizardContext createContext();

    /**
     * The token form yields an online context.
     */
    public InstallWizardContext createContext(final String token);

    InstallOptionModel createLicenseServiceModel(final InstallOption installOption);

    public DownloadManager createDownloadManager(IO io, AppLogger appLogger);

    public InstallOptionModel createSymbolicLinkOptionModel(InstallOption installOption);

    public InstallOptionModel createDeletePreferencesOptionModel(InstallOption installOption);
}
