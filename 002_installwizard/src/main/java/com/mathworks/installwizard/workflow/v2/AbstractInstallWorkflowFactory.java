/*
 * Builds every step of the installer wizard as a separate Workflow object, each produced on demand
 * by one creation method. The constructor captures the shared collaborators, the installer
 * properties and a few derived values once. Each creation method then passes the ones its workflow
 * needs together with per-call arguments such as contexts, models and selected options. Most
 * methods also hand over this factory itself, so a running workflow holds a reference from which
 * it can request the next workflow. Only the online and DWS-enabled FIK methods branch, choosing a
 * workflow class from whether a login token is present.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.Downloader;
import com.mathworks.install.DownloaderBuilder;
import com.mathworks.install.DownloaderBuilderFactory;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.LicenseNumberProvider;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.licensefiles.LicenseLocationFactory;
import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;

import java.io.File;
import java.util.Properties;

public abstract class AbstractInstallWorkflowFactory implements InstallWorkflowFactory {
    private final InstallModelFactory modelFactory;
    private final InstallCommandStepFactory commandStepFactory;
    private final HostIdProvider hostIdProvider;
    private final DownloaderBuilderFactory downloaderBuilderFactory;
    private final UsageDataCollector usageDataCollector;
    private final Platform platform;
    /**
     * Activation settings built by the model factory and seeded in the constructor; only its
     * exported properties reach the initial workflow.
     */
    private final InstallWizardProperties initialActivationProperties;
    /**
     * A wrapper whose defaults are the caller's properties, not a snapshot. Lookups fall through
     * to the original object, so later changes the caller makes to it remain visible here.
     */
    private final Properties installerProperties;
    private final ServiceFactory serviceFactory;
    private final String clientString;
    private final LicenseLocationFactory licenseLocationFactory;
    /**
     * Source path read once in the constructor. The initial, login-verification, DWS-enabled FIK
     * and product-selection workflows all receive this same value.
     */
    private String rootDir;
    private final LicenseNumberProvider licenseNumberProvider;
    /**
     * A single model instance shared by every workflow that receives it. A value set on it by one
     * workflow is the value every later workflow reads.
     */
    private final Model<MinimalProducts> minimalProductsProvider;

    public AbstractInstallWorkflowFactory(final InstallModelFactory modelFactory, final InstallCommandStepFactory commandStepFactory, final HostIdProvider hostIdProvider,
                                          final Properties installerProperties, final ServiceFactory serviceFactory, final LicenseLocationFactory licenseLocationFactory,
                                          final SourcePathProvider sourcePathProvider, final DownloaderBuilderFactory downloaderBuilderFactory, final UsageDataCollector usageDataCollector,
                                          final Platform platform, final LicenseNumberProvider licenseNumberProvider, final MinimalProducts minimalProducts,
                                          final String uiClientString) {
        this.modelFactory = modelFactory;
        this.commandStepFactory = commandStepFactory;
        this.hostIdProvider = hostIdProvider;
        this.downloaderBuilderFactory = downloaderBuilderFactory;
        this.usageDataCollector = usageDataCollector;
        this.platform = platform;
        // `new Properties(defaults)` keeps a reference to the argument as its fallback table and
        // does not copy its entries. Keys set later on this object shadow the caller's values
        // without changing them.
        this.installerProperties = new Properties(installerProperties);
        this.serviceFactory = serviceFactory;
        clientString = uiClientString;

        // The activation properties come from the model factory, so their concrete type is decided
        // there. The following setters must run after this line, because they write into this
        // object.
        this.initialActivationProperties = modelFactory.createProperties();
        this.licenseNumberProvider = licenseNumberProvider;
        this.minimalProductsProvider = new ModelImpl<>(minimalProducts);
        // These three reads use the original argument, not the wrapper. Any key that is absent
        // yields null, which is passed to the setter unchanged.
        final String lwserialNumber = installerProperties.getProperty(PropertyKey.LWS.get());
        initialActivationProperties.setLWS(lwserialNumber);
        initialActivationProperties.setAWS(installerProperties.getProperty(PropertyKey.AWS.get()));
        initialActivationProperties.setPropertiesFile(installerProperties.getProperty(PropertyKey.ACTIVATION_PROPERTIES_FILE.get()));
        this.licenseLocationFactory = licenseLocationFactory;
        // The source path is read once at construction. Later changes reported by the provider do
        // not reach workflows created afterwards.
        rootDir = sourcePathProvider.getSourcePath();
    }

    public final Workflow createInitialWorkflow(final File usingInternetPanelJarLocation) {
        // Only the exported form of the activation properties is passed. The initial workflow
        // therefore gets its LWS, AWS and properties-file settings from what the constructor set.
        return new InitialWorkflow(modelFactory, commandStepFactory, this, usingInternetPanelJarLocation, rootDir, installerProperties, initialActivationProperties.getProperties(), usageDataCollector);
    }

    public final Workflow createNoFikWorkflow() {
        // The only workflow built from the host ID provider alone. It gets no model factory,
        // command step factory or reference back to this factory.
        return new NoFikWorkflow(hostIdProvider);
    }

    public final Workflow createHasFikWorkflow(final String fik, final Properties customInstallationProperties) {
        // Each call creates a fresh, empty wizard context. Two has-FIK workflows created from the
        // same factory therefore never share context state.
        return new HasFikWorkflow(modelFactory, commandStepFactory, this, fik, modelFactory.createContext(), customInstallationProperties, licenseNumberProvider
                                           , usageDataCollector, minimalProductsProvider);
    }

    public final Workflow createFolderSelectionWorkflow(final Installer installer, final Properties customInstallationProperties, final ValidatedFik validatedFik,
                                                        final InstallWizardContext installWizardContext, final Model<Boolean> lnuOnly, final Model<String> jitInstallModel) {
        // Unlike the install-options methods, this one passes the installer properties wrapper and
        // does not pass the usage data collector.
        return new FolderSelectionWorkflow(modelFactory, commandStepFactory, this, installer, customInstallationProperties, validatedFik, installWizardContext,
                                           lnuOnly, installerProperties, jitInstallModel);
    }

    public final Workflow createInstallationWorkflow(final Installer installer, final File fik, final InstallWizardContext installWizardContext, final Properties customInstallationProperties,
                                                     final ValidatedFik validatedFik, final InstallOption[] selectedInstallOptions, final Model<Boolean> usingOnlineLicensingModel, final Model<String> jitInstallModel) {
        // The fik here is a File, while createHasFikWorkflow takes the key as a String. The same
        // jitInstallModel instance is threaded through the install-related workflows that receive
        // it.
        return new InstallationWorkflow(modelFactory, commandStepFactory, this, installer, fik, installWizardContext, customInstallationProperties, validatedFik, selectedInstallOptions,
                                        usingOnlineLicensingModel, usageDataCollector, jitInstallModel);
    }

    @Override
    public final Workflow createInstallOptionsWorkflowForWindows(final Installer installer, final File fik, final InstallWizardContext context,
                                                                 final Properties customInstallationProperties, final ValidatedFik validatedFik,
                                                                 final InstallOption[] selectedInstallOptions,final Model<Boolean> usingOnlineLicensingModel, final Model<String> jitInstallModel) {
        // A new license manager service is requested from the service factory on every call. This
        // method is the only consumer of both the service factory and the license location
        // factory.
        return new WindowsInstallOptionsWorkflow(modelFactory, commandStepFactory, this, installer, fik, context, customInstallationProperties, validatedFik, selectedInstallOptions,
                                                    serviceFactory.createLicenseManagerService(), licenseLocationFactory, usingOnlineLicensingModel,jitInstallModel, minimalProductsProvider);
    }

    @Override
    public Workflow createInstallOptionsWorkflowForLinux(final Installer installer, final File fik, final InstallWizardContext  context,
                                                         final Properties customInstallationProperties, final ValidatedFik validatedFik, final InstallOption[]
                                                                 selectedInstallOptions,
                                                         final Model<Boolean> usingOnlineLicensingModel, final Model<String> jitInstallModel) {
        // Takes the same arguments as the Windows variant but gets no license manager service or
        // license location factory. The method is not final, so a subclass may replace it.
        return new LinuxInstallOptionsWorkflow(modelFactory, commandStepFactory, this, installer, fik,  context, customInstallationProperties, validatedFik,
                                               selectedInstallOptions,usingOnlineLicensingModel,
                                               jitInstallModel, minimalProductsProvider);
    }

    @Override
    public Workflow createInstallOptionsWorkflowForMac(final Installer installer, final File fik, final InstallWizardContext  context,
                                                       final Properties customInstallationProperties, final ValidatedFik validatedFik, final InstallOption[] selectedInstallOptions,
                                                       final Model<Boolean> usingOnlineLicensingModel, final Model<String> jitInstallModel) {
        // Mirrors the Linux variant argument for argument. It passes the shared minimal products
        // model so that the product lists stay consistent across platforms.
        return new MacInstallOptionsWorkflow(modelFactory, commandStepFactory, this, installer, fik,  context, customInstallationProperties, validatedFik, selectedInstallOptions,
                                             usingOnlineLicensingModel,jitInstallModel, minimalProductsProvider);
    }

    @Override
    public final Workflow createOnlineWorkflow(final Properties customInstallationProperties) {
        // Presence of the token key decides the branch; its value is not checked. For example, a
        // token key set to any string at all selects the pre-logged-in workflow, and only an
        // absent key yields the plain online workflow.
        if (isPreLoggedIn()) {
            // The token is read a second time here rather than reused from isPreLoggedIn. The
            // e-mail lookup may return null if that key is absent, and null is passed through as
            // it is.
            return new PreLoggedInOnlineWorkflow(modelFactory, commandStepFactory, this, customInstallationProperties, getPreLoggedInToken(installerProperties), installerProperties.getProperty(PropertyKey.EMAIL.get()));
        } else {
            return new OnlineWorkflow(modelFactory, commandStepFactory, this, customInstallationProperties);
        }
    }

    public final Workflow createLoginPanelWorkflow(final Properties customInstallationProperties) {
        // Gets only the shared factories, this factory and the custom properties; no login details
        // are supplied at creation.
        return new LoginPanelWorkflow(modelFactory, commandStepFactory, this, customInstallationProperties);
    }

    private boolean isPreLoggedIn() {
        // Looks the token up through the wrapper, so a token present in the caller's original
        // properties also counts.
        return getPreLoggedInToken(installerProperties) != null;
    }

    private static String getPreLoggedInToken(final Properties installerProperties) {
        // Static so that it depends only on its argument. Both isPreLoggedIn and
        // createOnlineWorkflow call it with the factory's wrapped properties.
        return installerProperties.getProperty(PropertyKey.TOKEN.get());
    }

    public final Workflow createLoginWorkflow(final String loginName, final String password, final Properties customInstallationProperties) {
        // The login name and password are handed straight to the workflow; this factory keeps no
        // copy of them.
        return new LoginWorkflow(modelFactory, commandStepFactory, this, loginName, password, customInstallationProperties);
    }

    public final Workflow createLoginVerificationWorkflow(final Properties customInstallationProperties, final Model<String> usernameModel, final Model<Boolean> can, final
                                                    Model<String> countryModel) {
        // The only method that uses the client string. It is one of two methods that pass the
        // platform, the other being product selection.
        return new LoginVerificationWorkflow(modelFactory, commandStepFactory, this, customInstallationProperties, usernameModel, can, countryModel, usageDataCollector, rootDir, clientString, platform);
    }

    public final Workflow createEntitlementSelectionWorkflow(final MWAEntitlement[] entitlements, final String token, final Properties customInstallationProperties) {
        // The entitlement array and token are passed as given; no usage data collector is supplied
        // to this step.
        return new EntitlementSelectionWorkflow(modelFactory, commandStepFactory, this, entitlements, token,
                                                customInstallationProperties);
    }

    @Override
    public final Workflow createOfflineFikWorkflow(final String offlineFik, final Properties customInstallationProperties) {
        // The offline FIK is a String, and the workflow is built with no wizard context of its
        // own.
        return new OfflineFikWorkflow(modelFactory, commandStepFactory, this, offlineFik, customInstallationProperties, usageDataCollector);
    }

    @Override
    public final Workflow createHasActivationKeyWorkflow(final String activationKey, final String token,
                                                         final Properties customInstallationProperties) {
        // The activation key and token are forwarded together; the usage data collector is
        // included for this step.
        return new HasActivationKeyWorkflow(modelFactory, commandStepFactory, this, activationKey, token, customInstallationProperties, usageDataCollector);
    }

    public final Workflow createCreateAccountWorkflow(final Properties customInstallationProperties) {
        // Receives only the shared factories, this factory and the custom properties.
        return new CreateAccountWorkflow(modelFactory, commandStepFactory, this, customInstallationProperties);
    }

    public final Workflow createHasEntitlementWorkflow(MWAEntitlement selectedEntitlement, final String token, final Properties customInstallationProperties) {
        // Parameter selectedEntitlement is the only non-final parameter in the class, but it is
        // passed on unchanged like the others.
        return new HasEntitlementWorkflow(modelFactory, commandStepFactory, this, selectedEntitlement, token, customInstallationProperties, usageDataCollector);
    }

    public final Workflow createProvideActivationKeyWorkflow(final String token, final Properties customInstallationProperties) {
        // Built from the token and custom properties only; the activation key is supplied later,
        // not at creation.
        return new ProvideActivationKeyWorkflow(modelFactory, commandStepFactory, this, token, customInstallationProperties);
    }

    @Override
    public Workflow createHasExcessEntitlementsWorkflow(final String token, final Properties customInstallationProperties, final Model<String> usernameModel) {
        // Not final, so a subclass may override it. The username model is shared with whoever
        // created it, so the workflow sees later updates to it.
        return new HasExcessEntitlementsWorkflow(modelFactory, commandStepFactory, this, token, customInstallationProperties, usernameModel);
    }

    public final Workflow createDWSEnabledHasFikWorkflow(final String FIK, final String token, final String initalizationString, final Properties customInstallationProperties,
                                                         final Model<MWAEntitlement> selectedEntitlement) {
        // The context is built from the initialization string before the branch, so both possible
        // workflows receive it.
        final InstallWizardContext context = modelFactory.createContext(initalizationString);
        // The plain has-FIK workflow is chosen when the token is null or empty, or when the
        // installer properties carry a pre-login token. In that case the passed token, the
        // selected entitlement model and the root directory are not used.
        if (token == null || "".equalsIgnoreCase(token) || isPreLoggedIn()) {
            return new HasFikWorkflow(modelFactory, commandStepFactory, this, FIK, context, customInstallationProperties,
                                      licenseNumberProvider, usageDataCollector, minimalProductsProvider);
        } else {
            // Reached only with a non-empty token and no pre-login token in the properties, for
            // example a token obtained from an interactive login. This branch also receives the
            // selected entitlement model and the root directory.
            return new DWSEnabledHasFikWorkflow(modelFactory, commandStepFactory, this, FIK, token, context, customInstallationProperties, selectedEntitlement, rootDir,
                                                licenseNumberProvider, usageDataCollector, minimalProductsProvider);
        }
    }

    public final Workflow createProductSelectionWorkflow(final Properties customInstallationProperties, final Installer installer, final ValidatedFik validatedFik,
                                                         final InstallWizardContext installWizardContext,
                                                         final DefaultedModel<String> installFolderPathModel, final FileSystem fileSystem, final Model<Boolean> switchInstallModel,
                                                         final Model<ProductTableFormat<AvailableProduct>> productTableFormatModel,
                                                         final Model<ProductModel<AvailableProduct>> productModel, final Model<String> jitInstallModel) {
        // Carries the most state of any workflow: the install folder, file system, switch flag,
        // table format and product models come from the caller, while the platform and shared
        // minimal products come from this factory.
        return new ProductSelectionWorkflow(modelFactory, commandStepFactory, this, customInstallationProperties, installer, validatedFik, installWizardContext,
                                            installFolderPathModel, fileSystem, switchInstallModel, usageDataCollector,
                                            productTableFormatModel, productModel, platform, jitInstallModel, minimalProductsProvider);
    }

    public Workflow createEmailVerificationLoginWorkflow(final Properties customInstallationProperties, final Model<String> usernameModel, final Model<String> loginTypeModel,
                                                         final Model<String> labelModel) {
        // The argument order differs from this method's own signature: the three models come
        // before the custom properties in the constructor call.
        return new EmailVerificationLoginWorkflow(modelFactory, commandStepFactory, this, usernameModel, loginTypeModel, labelModel, customInstallationProperties);
    }

    @Override
    public Workflow createEmailVerificationWorkflow(final Properties customInstallationProperties, final Model<String> installFolderPathModel, final Model<String> usernameModel,
                                                    final Model<String> countryModel) {
        // The install folder model is a plain Model here, while the product-selection methods take
        // a DefaultedModel for the same kind of value.
        return new EmailVerificationWorkflow(modelFactory, commandStepFactory, this, installFolderPathModel, usernameModel, countryModel, customInstallationProperties);
    }

    @Override
    public Workflow createPostInstallationWorkflow(final Properties customInstallationProperties, final File fik, final Model<File> installLocationModel, final InstallWizardContext context,
                                                   final ValidatedFik validatedFik, final Installer installer, final InstallOption[] selectedInstallOptionsModel,
                                                   final Model<Boolean> giveFeatureFeedbackModel, final Model<String> jitInstallModel) {
        // Does not pass this factory, so the post-installation workflow cannot request further
        // workflows through it. It is one of two methods that pass installerProperties together
        // with the custom properties.
        return new PostInstallationWorkflow(modelFactory, commandStepFactory, customInstallationProperties, fik, installLocationModel, context, installer,
                                            selectedInstallOptionsModel, validatedFik, giveFeatureFeedbackModel, installerProperties, jitInstallModel);
    }

    public Workflow createDownloadInstallWorkflow(final Properties customInstallationProperties, final Model<Boolean> showEntitlementsModel,
                                                  final Model<MWAEntitlement[]> selectedReleaseDataModel, final Model<String> labelModel,final Model<String> jitInstallModel) {
        // The entitlement and release models are passed as shared instances, so values chosen in
        // this workflow are visible to the caller that supplied them.
        return new DownloadInstallWorkflow(modelFactory, commandStepFactory, this, customInstallationProperties, showEntitlementsModel, selectedReleaseDataModel,
                                           labelModel, usageDataCollector, jitInstallModel );
    }

    @Override
    public Workflow createDownloadOnlyWorkflow(final String userToken, final Properties customInstallationProperties, final InstallWizardContext installWizardContext,
                                               final DefaultedModel<File> downloadFolderModel, final Model<DownloaderBuilder> downloaderBuilderModel,
                                               final PlatformModel<AvailablePlatform> platformModel) {
        // The user token comes after the custom properties in the constructor call, the reverse of
        // this method's parameters.
        return new DownloadOnlyWorkflow(modelFactory, commandStepFactory, this, customInstallationProperties, userToken, installWizardContext, downloadFolderModel,
                                        downloaderBuilderModel, platformModel);
    }

    @Override
    public Workflow createDownloadFolderSelectionWorkflow(final String token, final Properties customInstallationProperties) {
        // A fresh context is created on every call, as in createHasFikWorkflow, so download folder
        // selection starts without earlier wizard state.
        final InstallWizardContext context = modelFactory.createContext();
        return new DownloadFolderSelectionWorkflow(modelFactory, commandStepFactory, this, customInstallationProperties, context, token);
    }

    @Override
    public Workflow createDownloadProductSelectionWorkflow(final Downloader downloader, final InstallWizardContext context,
                                                           final DefaultedModel<File> downloadFolderModel, final Properties customInstallationProperties,
                                                           final PlatformModel<AvailablePlatform> platformModel) {
        // Here this factory is passed after the custom properties rather than third, as it is in
        // most other calls.
        return new DownloadProductSelectionWorkflow(modelFactory, commandStepFactory, downloader, downloadFolderModel, context, customInstallationProperties, this,
                                                    platformModel, usageDataCollector);
    }

    @Override
    public Workflow createDownloadConfirmationPanelWorkflow(final Downloader downloader, final InstallWizardContext context, final DefaultedModel<File> downloadFolderModel,
                                                            final FileSystem fileSystem, final PlatformModel<AvailablePlatform> platformModel) {
        // Like post-installation, this workflow gets no reference back to this factory. It works
        // only from the downloader, context, folder, file system and platform models.
        return new DownloadConfirmationPanelWorkflow(modelFactory, commandStepFactory, downloader, context, downloadFolderModel, fileSystem, platformModel);
    }

    @Override
    public Workflow createReadArchivesWorkflow(final String token, final Properties customInstallationProperties, final InstallWizardContext wizardContext, final DefaultedModel<File> downloadFolderModel,
                                               final PlatformModel<AvailablePlatform> platformModel, final Model<String[]> languagesModel) {
        // The only workflow that receives the downloader builder factory. The languages model is
        // shared with the caller, so selections made in it are visible both ways.
        return new ReadArchivesWorkflow(modelFactory, commandStepFactory, token, customInstallationProperties, wizardContext, downloadFolderModel, platformModel, this,
                                        downloaderBuilderFactory, languagesModel);
    }

    public final Workflow createPreProductSelectionWorkflow(final Properties customInstallationProperties, final Installer installer, final ValidatedFik validatedFik,
                                                            final InstallWizardContext installWizardContext,
                                                            final DefaultedModel<String> installFolderPathModel, final FileSystem fileSystem, final Model<Boolean> switchInstallModel,
                                                            final Model<String> jitInstallModel) {
        // Takes the same inputs as product selection except the table format and product models.
        // It is built with the same shared minimal products model.
        return new PreProductSelectionWorkflow(modelFactory, commandStepFactory, this, customInstallationProperties, installer, validatedFik, installWizardContext,
                                               installFolderPathModel, fileSystem, switchInstallModel, jitInstallModel, minimalProductsProvider);
    }
}
