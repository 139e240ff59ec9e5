/*
 * Central factory that creates every install-wizard workflow, handing each the shared model
 * factory and command-step factory, and usually itself so workflows can create their successors
 * through it. The constructor uses the command-line properties twice. They become defaults behind
 * installerProperties, which is consulted for the sign-in token and email. Their LWS, AWS and
 * activation-properties-file values are also copied into the initial activation properties. Two
 * creators choose between classes: createOnlineWorkflow by whether a token is present, and
 * createDWSEnabledHasFikWorkflow by the DWS URL, the BitVer array and the token.
 */
package com.mathworks.installwizard.workflow;

import com.google.inject.Inject;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.licensefiles.LicenseLocationFactory;
import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.internal.dws.client.v3.BitVer;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;

import java.io.File;
import java.util.Properties;

public abstract class AbstractInstallWorkflowFactory implements InstallWorkflowFactory {
    private final InstallModelFactory modelFactory;
    private final InstallCommandStepFactory commandStepFactory;
    /**
     * Used only by createNoFikWorkflow.
     */
    private final HostIdProvider hostIdProvider;
    private final InstallWizardProperties initialActivationProperties;
    private final ServiceFactory serviceFactory;
    /**
     * Passed only to CustomOptionsWorkflow.
     */
    private final LicenseLocationFactory licenseLocationFactory;
    /**
     * Built with the command-line properties as its defaults, so getProperty falls back to them
     * for keys not set here. Later changes to that Properties object are seen too, because the
     * defaults are referenced, not copied.
     */
    private final Properties installerProperties;

    @Inject
    public AbstractInstallWorkflowFactory(InstallModelFactory modelFactory,
                                          InstallCommandStepFactory commandStepFactory,
                                          HostIdProvider hostIdProvider,
                                          Properties cmdLineProperties,
                                          ServiceFactory serviceFactory,
                                          LicenseLocationFactory licenseLocationFactory) {
        this.modelFactory = modelFactory;
        this.commandStepFactory = commandStepFactory;
        this.hostIdProvider = hostIdProvider;
        this.installerProperties = new Properties(cmdLineProperties);
        this.serviceFactory = serviceFactory;
        // Created by the model factory and then filled from three command-line keys; an absent key
        // is passed on as null, since getProperty returns null for missing entries.
        this.initialActivationProperties = this.modelFactory.createProperties();
        String lws = cmdLineProperties.getProperty(PropertyKey.LWS.get());
        initialActivationProperties.setLWS(lws);
        initialActivationProperties.setAWS(cmdLineProperties.getProperty(PropertyKey.AWS.get()));
        initialActivationProperties.setPropertiesFile(cmdLineProperties.getProperty(PropertyKey.ACTIVATION_PROPERTIES_FILE.get()));
        this.licenseLocationFactory = licenseLocationFactory;
    }

    @Override
    public final Workflow createInitialWorkflow(File libDir, File[] mpmFiles) {
        // Only the initial workflow receives the activation properties set up in the constructor,
        // as their getProperties() result, along with libDir and the mpm files.
        return new InitialWorkflow(modelFactory, commandStepFactory, this, libDir, mpmFiles, initialActivationProperties.getProperties());
    }

    @Override
    public final Workflow createNoFikWorkflow() {
        // Unlike most creators, this one passes only the host-id provider and no back-reference to
        // this factory.
        return new NoFikWorkflow(hostIdProvider);
    }

    @Override
    public final Workflow createHasFikWorkflow(String fik, Properties properties) {
        // This path passes no context, unlike the HasFikWorkflow built by
        // createDWSEnabledHasFikWorkflow.
        return new HasFikWorkflow(modelFactory, commandStepFactory, this, fik, properties);
    }

    @Override
    public final Workflow createTypicalWorkflow(Installer install,
                                                Properties properties,
                                                ValidatedFik validatedFik,
                                                InstallWizardContext context,
                                                DownloadManager downloadManager) {
        // Typical and custom workflows receive the DownloadManager itself, whereas the
        // build-installer workflow receives a model holding one.
        return new TypicalWorkflow(modelFactory, commandStepFactory, this, install, properties, validatedFik, context,
                downloadManager);
    }

    @Override
    public final Workflow createCustomWorkflow(Installer install,
                                               Properties properties,
                                               ValidatedFik validatedFik,
                                               InstallWizardContext context,
                                               DownloadManager downloadManager) {
        return new CustomWorkflow(modelFactory, commandStepFactory, this,
                install, properties, downloadManager,
                validatedFik, context);
    }

    @Override
    public final Workflow createInstallationWorkflow(Installer install,
                                                     File selectedInstallationPath,
                                                     InstallWizardContext context,
                                                     Properties properties,
                                                     ValidatedFik validatedFik,
                                                     InstallOption[] selectedInstallOptions,
                                                     DownloadManager downloadManager) {
        return new InstallationWorkflow(modelFactory, commandStepFactory, this,
                install, selectedInstallationPath, context,
                properties, validatedFik, selectedInstallOptions, downloadManager);
    }

    @Override
    public final Workflow createCustomOptionsWorkflow(Installer installer,
                                                      File installationPath,
                                                      InstallWizardContext context,
                                                      Properties properties,
                                                      ValidatedFik validatedFik,
                                                      InstallOption[] installOptions,
                                                      DownloadManager downloadManager) {
        return new CustomOptionsWorkflow(modelFactory, commandStepFactory, this,
                installer, installationPath, context,
                properties, validatedFik, installOptions,
                serviceFactory.createLicenseManagerService(), downloadManager, licenseLocationFactory);
    }

    @Override
    public final Workflow createOnlineWorkflow(Properties properties) {
        // Example: when the token key is present, the pre-logged-in workflow gets that token and
        // the EMAIL value, which is null if absent. Without a token, OnlineWorkflow is built and
        // installerProperties is not passed on.
        if (isPreLoggedIn()) {
            return new PreLoggedInOnlineWorkflow(modelFactory, commandStepFactory, this, properties, getPreLoggedInToken(installerProperties), installerProperties.getProperty(PropertyKey.EMAIL.get()));
        } else {
            return new OnlineWorkflow(modelFactory, commandStepFactory, this, properties);
        }
    }

    @Override
    public final Workflow createLoginPanelWorkflow(Properties properties){
        return new LoginPanelWorkflow(modelFactory,commandStepFactory, this, properties);
    }

    private boolean isPreLoggedIn() {
        // True when the token property is set in installerProperties itself or in the command-line
        // defaults behind it.
        return getPreLoggedInToken(installerProperties)!=null ;
    }

    /**
     * Static so it works on any Properties; every caller here passes installerProperties.
     */
    private static String getPreLoggedInToken(Properties p) {
        return p.getProperty(PropertyKey.TOKEN.get());
    }

    @Override
    public final Workflow createLoginWorkflow(String email, String password, Properties properties) {
        return new LoginWorkflow(modelFactory, commandStepFactory, this, email, password, properties);
    }

    @Override
    public final Workflow createEntitlementSelectionWorkflow(MWAEntitlement[] entitlements, String token, Properties properties) {
        return new EntitlementSelectionWorkflow(modelFactory, commandStepFactory, this, entitlements, token, properties);
    }

    @Override
    public final Workflow createOfflineFikWorkflow(String fik, Properties properties) {
        return new OfflineFikWorkflow(modelFactory, commandStepFactory, this, fik, properties);
    }

    @Override
    public final Workflow createOfflineInvalidFikWorkflow(String fik, Properties properties) {
        return new OfflineInvalidFikWorkflow(modelFactory, commandStepFactory, this, fik, properties);
    }

    @Override
    public final Workflow createOfflineActivationKeyWorkflow() {
        return new OfflineActivationKeyWorkflow(commandStepFactory);
    }

    @Override
    public final Workflow createOnlineFikWorkflow(String fik, Properties properties) {
        return new OnlineFikWorkflow(modelFactory, commandStepFactory, this, fik, properties);
    }

    @Override
    public final Workflow createOnlineInvalidFikWorkflow(String fik, Properties properties) {
        return new OnlineInvalidFikWorkflow(modelFactory, commandStepFactory, this, fik, properties);
    }

    @Override
    public final Workflow createOnlineActivationKeyWorkflow(String activationKey, Properties properties) {
        return new OnlineActivationKeyWorkflow(modelFactory, commandStepFactory, this, activationKey, properties);
    }

    @Override
    public final Workflow createHasActivationKeyWorkflow(String token, String email, Properties properties){
        return new HasActivationKeyWorkflow(modelFactory, commandStepFactory, this, token, email, properties);
    }

    @Override
    public final Workflow createCreateAccountWorkflow(Properties properties) {
        return new CreateAccountWorkflow(modelFactory, commandStepFactory, this, properties);
    }

    @Override
    public final Workflow createHasEntitlementWorkflow(MWAEntitlement selectedEntitlement, String token, Properties properties) {
        return new HasEntitlementWorkflow(modelFactory, commandStepFactory, this, selectedEntitlement, token, properties);
    }

    @Override
    public final Workflow createProvideActivationKeyWorkflow(String token, Properties properties) {
        return new ProvideActivationKeyWorkflow(modelFactory, commandStepFactory, this, token, properties);
    }


    @Override
    public final Workflow createDWSEnabledHasFikWorkflow(String fik, BitVer[] bitVers, String dwsUrl, String archDir, Properties properties) {
        // The context is created from archDir before the decision, so both possible workflow
        // classes receive it.
        InstallWizardContext context = modelFactory.createContext(archDir);
        // Any one condition leads to the fallback: an empty URL, a zero-length BitVer array or a
        // token in the properties each yield HasFikWorkflow. DWSEnabledHasFikWorkflow needs a
        // non-empty URL, at least one BitVer and no token.
        if (noDwsArgument(dwsUrl) || noBitVersArgument(bitVers) || isPreLoggedIn()) {
            return new HasFikWorkflow(modelFactory, commandStepFactory, this, fik, context, properties);
        }
        return new DWSEnabledHasFikWorkflow(modelFactory, commandStepFactory, this, fik,
                bitVers, dwsUrl, archDir,
                context, properties);
    }

    @Override
    public final Workflow createBuildInstallerWorkflow(Properties properties, ValidatedFik validatedFik, String labelText, InstallWizardContext context, Model<DownloadManager> downloadManagerModel) {
        // AbstractHasFikWorkflow calls this when it branches, passing its shared download-manager
        // model rather than a DownloadManager.
        return new BuildInstallerWorkflow(modelFactory, commandStepFactory, this, properties, validatedFik, labelText, context, downloadManagerModel);
    }

    @Override
    public final Workflow createProductSelectionWorkflow(Properties properties,
                                                         DownloadManager downloadManager,
                                                         Installer installer,
                                                         ValidatedFik validatedFik,
                                                         InstallWizardContext context,
                                                         DefaultedModel<String> installPathModel,
                                                         FileSystem fileSystem) {
        return new ProductSelectionWorkflow(modelFactory, commandStepFactory, this, properties, downloadManager, installer, validatedFik, context, installPathModel, fileSystem);
    }

    /**
     * This creator and the two after it are not final, so subclasses may replace them.
     */
    @Override
    public Workflow createEmailVerificationLoginWorkflow(Properties properties, Model<String> emailModel, Model<String> passwordModel, Model<String> tokenModel){
        return new EmailVerificationLoginWorkflow(modelFactory, commandStepFactory, this,emailModel, passwordModel, tokenModel,properties);
    }

    @Override
    public Workflow createEmailVerificationWorkflow(Properties properties, Model<String> emailModel, Model<String> passwordModel, Model<String> tokenModel){
        return new EmailVerificationWorkflow(modelFactory, commandStepFactory, this,emailModel, passwordModel, tokenModel,properties);
    }

    @Override
    public Workflow createPostInstallationWorkflow(Properties properties,
                                                   File archiveFolder,
                                                   InstallWizardContext context,
                                                   ValidatedFik validatedFik,
                                                   Installer installer,
                                                   InstallOption[] selectedOptions,
                                                   DownloadManager downloadManager) {
        // Unlike most creators, this one does not pass this factory to the workflow it builds.
        return new PostInstallationWorkflow(modelFactory, commandStepFactory, properties, archiveFolder, context, installer, selectedOptions, validatedFik,downloadManager);
    }
    private boolean noDwsArgument(String webServiceUrl) {
        // equalsIgnoreCase against an empty string matches only the empty string, so this is a
        // null-or-empty test.
        return webServiceUrl == null || webServiceUrl.equalsIgnoreCase("");
    }

    private boolean noBitVersArgument(BitVer[] bitVers) {
        // bitVers must not be null, since its length is read without a check.
        return bitVers.length == 0;
    }
}
