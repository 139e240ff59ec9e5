/*
 * Builds each workflow the install wizard can branch into. Most creators pass the shared model
 * factory, the command step factory and this factory itself, so a workflow can ask the same
 * factory for its next branch. The constructor wraps the installer properties and copies the LWS,
 * AWS and activation properties file settings into an activation properties object that seeds the
 * initial workflow. It reads the source path once, and the initial and DWS-enabled workflows both
 * receive it. A TOKEN installer property sends the online and DWS creators down pre-logged-in
 * paths, while most other creators only choose constructor arguments.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.Registry;
import com.mathworks.instutil.licensefiles.LicenseLocationFactory;
import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.internal.mwaws.client.v6.MWAEntitlement;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;

import java.io.File;
import java.util.Properties;

/**
 * A factory which produces all the workflows used in the install wizard.
 */
public abstract class AbstractInstallWorkflowFactory implements InstallWorkflowFactory {

    private final InstallModelFactory modelFactory;
    private final InstallCommandStepFactory commandStepFactory;
    /**
     * Activation settings filled in the constructor; the initial workflow receives only their
     * Properties view.
     */
    private final InstallWizardProperties initialActivationProperties;
    /**
     * Read for the pre-login TOKEN and EMAIL keys and passed to the initial workflow.
     */
    private final Properties installerProperties;
    private final HostIdProvider hostIdProvider;
    private final ServiceFactory serviceFactory;
    private final LicenseLocationFactory licenseLocationFactory;
    private final Platform platform;
    private final Registry registry;
    /**
     * Source path taken from the provider at construction and handed to the initial and
     * DWS-enabled workflows.
     */
    private String rootDir;

    /**
     * Constructor.
     * @param modelFactory A factory which produces models.
     * @param commandStepFactory A factory which produces command steps.
     * @param hostIdProvider A provider of host IDs.
     * @param installerProperties Properties to be used by the installer.
     * @param serviceFactory The service factory
     * @param licenseLocationFactory License location factory
     * @param platform Platform information
     */
    public AbstractInstallWorkflowFactory(final InstallModelFactory modelFactory,
                                          final InstallCommandStepFactory commandStepFactory,
                                          final HostIdProvider hostIdProvider,
                                          final Properties installerProperties,
                                          final ServiceFactory serviceFactory,
                                          final LicenseLocationFactory licenseLocationFactory,
                                          final Platform platform,
                                          final Registry registry,
                                          final SourcePathProvider sourcePathProvider
    ) {
        this.modelFactory = modelFactory;
        this.commandStepFactory = commandStepFactory;
        this.hostIdProvider = hostIdProvider;
        this.platform = platform;
        this.registry = registry;
        // The caller's properties become the defaults of a new, empty Properties rather than being
        // copied, so getProperty still falls through to the caller's object, while entries put
        // here stay local.
        this.installerProperties = new Properties(installerProperties);
        this.serviceFactory = serviceFactory;

        // The activation properties come from the model factory and are filled with raw installer
        // property values; a missing key passes null to its setter.
        initialActivationProperties = this.modelFactory.createProperties();
        String lws = installerProperties.getProperty(PropertyKey.LWS.get());
        initialActivationProperties.setLWS(lws);
        initialActivationProperties.setAWS(installerProperties.getProperty(PropertyKey.AWS.get()));
        initialActivationProperties.setPropertiesFile(installerProperties.getProperty(PropertyKey.ACTIVATION_PROPERTIES_FILE.get()));
        this.licenseLocationFactory = licenseLocationFactory;

        // The provider is asked once; workflows created later reuse this string.
        rootDir = sourcePathProvider.getSourcePath();
    }


    @Override
    public final Workflow createInitialWorkflow(final File licenseLocationFile) {
        // A new InitialWorkflow is made on each call, given the source root, the wrapped installer
        // properties and the activation settings as plain Properties.
        return new InitialWorkflow(modelFactory, commandStepFactory, this, licenseLocationFile, rootDir, installerProperties, initialActivationProperties.getProperties());
    }

    @Override
    public final Workflow createNoFikWorkflow() {
        // Needs only the host ID provider; neither the factories nor this factory are passed.
        return new NoFikWorkflow(hostIdProvider);
    }

    @Override
    public final Workflow createHasFikWorkflow(final String fik, final Properties properties) {
        // Takes no wizard context, unlike createDWSEnabledHasFikWorkflow below, which builds one
        // from a context root before constructing a HasFikWorkflow.
        return new HasFikWorkflow(modelFactory, commandStepFactory, this, fik, properties);
    }

    @Override
    public final Workflow createTypicalWorkflow(final Installer installer,
                                                final Properties properties,
                                                final ValidatedFik validatedFik,
                                                final InstallWizardContext context
    ) {
            // Platform and registry are passed only to the typical workflow among all the
            // workflows created here.
            return new TypicalWorkflow(modelFactory, commandStepFactory, this, installer, properties, validatedFik, context, platform, registry);
    }

    @Override
    public final Workflow createCustomWorkflow(final Installer installer, final Properties properties, final ValidatedFik validatedFik, final InstallWizardContext context) {
        return new CustomWorkflow(modelFactory, commandStepFactory, this, installer, properties, validatedFik, context);
    }

    @Override
    public final Workflow createInstallationWorkflow(final Installer installer,
                                                     final File installationFolder,
                                                     final InstallWizardContext context,
                                                     final Properties properties,
                                                     final ValidatedFik validatedFik,
                                                     final InstallOption[] installOptions,
                                                     final Model<Boolean> fromCustomPath
    ) {
        // Folder, context, properties, validated FIK and options are forwarded unchanged to the
        // workflow that carries out the installation.
        return new InstallationWorkflow(modelFactory,
                                        commandStepFactory,
                                        this,
                                        installer,
                                        installationFolder,
                                        context,
                                        properties,
                                        validatedFik,
                                        installOptions);
    }

    @Override
    public final Workflow createCustomOptionsWorkflow(final Installer installer,
                                                      final File installationFolder,
                                                      final InstallWizardContext context,
                                                      final Properties properties,
                                                      final ValidatedFik validatedFik,
                                                      final InstallOption[] installOptions) {
        // Each call asks the service factory for a license manager service and passes the license
        // location factory, which the custom options workflow uses to locate the network server
        // license file.
        return new CustomOptionsWorkflow(modelFactory, commandStepFactory, this, installer, installationFolder, context, properties, validatedFik, installOptions, serviceFactory.createLicenseManagerService(), licenseLocationFactory);
    }

    @Override
    public final Workflow createOnlineWorkflow(final Properties properties) {
        // A non-null TOKEN selects the pre-logged-in flow, which receives that token and the EMAIL
        // property. For example, properties with TOKEN set and EMAIL absent give a
        // PreLoggedInOnlineWorkflow with a null email, and without TOKEN the ordinary
        // OnlineWorkflow starts.
        if(isPreLoggedIn()) {
            return new PreLoggedInOnlineWorkflow(modelFactory,
                                                 commandStepFactory,
                                                 this,
                                                 properties,
                                                 getPreLoggedInToken(installerProperties),
                                                 installerProperties.getProperty(PropertyKey.EMAIL.get()));
        } else {
            return new OnlineWorkflow(modelFactory, commandStepFactory, this, properties);
        }
    }


    @Override
    public final Workflow createLoginPanelWorkflow(final Properties properties) {
        // Builds the panel-based login flow; the login itself is done by createLoginWorkflow with
        // the collected email and password.
        return new LoginPanelWorkflow(modelFactory, commandStepFactory, this, properties);
    }

    /**
     * True when TOKEN resolves, either in the local entries or in the caller's properties behind
     * them.
     */
    private boolean isPreLoggedIn() {
        return getPreLoggedInToken(installerProperties) != null;
    }

    /**
     * Static and given its Properties explicitly; every caller here passes the wrapped
     * installerProperties.
     */
    private static String getPreLoggedInToken(final Properties installerProperties) {
        return installerProperties.getProperty(PropertyKey.TOKEN.get());
    }

    @Override
    public final Workflow createLoginWorkflow(final String email, final String password, final Properties properties) {
        // Email and password go straight into the new workflow; this factory does not keep them.
        return new LoginWorkflow(modelFactory, commandStepFactory, this, email, password, properties);
    }

    @Override
    public final Workflow createEntitlementSelectionWorkflow(final MWAEntitlement[] entitlements, final String email, final Properties properties) {
        // The entitlement array and email are passed to the selection workflow as given.
        return new EntitlementSelectionWorkflow(modelFactory, commandStepFactory, this, entitlements, email, properties);
    }

    @Override
    public final Workflow createOfflineFikWorkflow(final String upgradeOrServerLicense, final Properties properties) {
        return new OfflineFikWorkflow(modelFactory, commandStepFactory, this, upgradeOrServerLicense, properties);
    }

    @Override
    public final Workflow createOfflineActivationKeyWorkflow() {
        // Needs only the command step factory.
        return new OfflineActivationKeyWorkflow(commandStepFactory);
    }

    @Override
    public final Workflow createHasActivationKeyWorkflow(final String key, final String email, final Properties properties) {
        // The activation key, email and properties are forwarded to the workflow unchanged.
        return new HasActivationKeyWorkflow(modelFactory, commandStepFactory, this, key, email, properties);
    }

    @Override
    public final Workflow createCreateAccountWorkflow(final Properties properties) {
        return new CreateAccountWorkflow(modelFactory, commandStepFactory, this, properties);
    }

    @Override
    public final Workflow createHasEntitlementWorkflow(final MWAEntitlement entitlement, final String email, final Properties properties) {
        // Receives the single entitlement chosen in the selection flow together with the account
        // email.
        return new HasEntitlementWorkflow(modelFactory, commandStepFactory, this, entitlement, email, properties);
    }

    @Override
    public final Workflow createProvideActivationKeyWorkflow(final String email, final Properties properties) {
        return new ProvideActivationKeyWorkflow(modelFactory, commandStepFactory, this, email, properties);
    }

    @Override
    public final Workflow createDWSEnabledHasFikWorkflow(final String fik, final String dwsUrl, final String contextRoot,
                                                         final Properties properties,
                                                         final Model<MWAEntitlement> startOnlineProductDownload) {
        // The context is created before choosing the branch, so whichever workflow is built
        // receives the context made for contextRoot.
        final InstallWizardContext installWizardContext = modelFactory.createContext(contextRoot);
        // The DWS flow is used only when the URL is non-empty and no pre-login token exists. For
        // example, a null or "" URL, or a set TOKEN, gives a plain HasFikWorkflow, while a URL
        // with no token gives DWSEnabledHasFikWorkflow, which also receives the online download
        // entitlement model and the source root.
        if( dwsUrl == null || "".equalsIgnoreCase(dwsUrl) || isPreLoggedIn()) {
            return new HasFikWorkflow(modelFactory, commandStepFactory, this, fik, installWizardContext, properties);
        } else {
            return new DWSEnabledHasFikWorkflow(modelFactory, commandStepFactory, this, fik, dwsUrl, installWizardContext, properties, startOnlineProductDownload, rootDir);
        }
    }

    @Override
    public final Workflow createBuildInstallerWorkflow(final Properties properties,
                                                    final Model<ValidatedFik> validatedFik,
                                                    final String typicalLabelText,
                                                    final InstallWizardContext context
    ) {
        // The validated FIK is passed as a model rather than a value, so the build workflow reads
        // whatever validation has stored in it.
        return new BuildInstallerWorkflow(modelFactory,
                                    commandStepFactory,
                                    this,
                                    properties,
                                    validatedFik,
                                    typicalLabelText,
                                    context);
    }

    @Override
    public final Workflow createProductSelectionWorkflow(final Properties commandlineProperties,
                                                         final Installer installer,
                                                         final ValidatedFik validatedFik,
                                                         final InstallWizardContext context,
                                                         final DefaultedModel<String> destinationFolder,
                                                         final FileSystem fileSystem,
                                                         final Model<Boolean> fromCustomPath) {
        // The destination folder model and file system from the caller are passed on, so product
        // selection works against the folder chosen earlier.
        return new ProductSelectionWorkflow(modelFactory,
                                            commandStepFactory,
                                            this,
                                            commandlineProperties,
                                            installer,
                                            validatedFik,
                                            context,
                                            destinationFolder, fileSystem);
    }

    /**
     * Not final, unlike most creators, so a subclass may replace it; the FIK, error and built-FIKs
     * models are shared with the caller, not copied.
     */
    @Override
    public Workflow createEmailVerificationLoginWorkflow(final Properties commandlineProperties, final Model<String> installerFiKModel, final Model<String> errorModel, final Model<String> builtFiksModel) {
        return new EmailVerificationLoginWorkflow(modelFactory, commandStepFactory, this, installerFiKModel, errorModel, builtFiksModel, commandlineProperties);
    }

    @Override
    public Workflow createEmailVerificationWorkflow(final Properties commandlineProperties, final Model<String> installerFiKModel, final Model<String> errorModel, final Model<String> builtFiksModel) {
        // Receives the same three shared models as the login variant above.
        return new EmailVerificationWorkflow(modelFactory, commandStepFactory, this, installerFiKModel, errorModel, builtFiksModel, commandlineProperties);
    }

    @Override
    public Workflow createPostInstallationWorkflow(final Properties commandlineProperties,
                                                   final File installationFolder,
                                                   final Model<File> fromFolder,
                                                   final InstallWizardContext installWizardContext,
                                                   final ValidatedFik validatedFik,
                                                   final Installer installer,
                                                   final InstallOption[] installOptions,
                                                   final Model<Boolean> customLocation
    ) {
        // Unlike most creators, this one does not pass this factory to the workflow it builds.
        return new PostInstallationWorkflow(modelFactory, commandStepFactory, commandlineProperties, installationFolder, fromFolder, installWizardContext, installer, installOptions, validatedFik);
    }
}
