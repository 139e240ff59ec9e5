/*
 * Takes an entered file installation key, validates it, builds the installer from it and then
 * branches to folder selection. The steps run in order, and some are gated by conditions over
 * shared models. An optional DDUX ping sets isDDUXPingable, which gates a settings fetch. The key
 * is then converted into validatedFik, archive reading is finished, and the installer model is
 * built from the validated key. A JIT check fills jitInstallModel, which gates a license-number
 * panel, and a last check inspects the installer's products. createNewBranch passes the installer,
 * the validated key, the context and the license models to the folder workflow.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.LicenseNumberProvider;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.Condition;

import java.util.Properties;

final class HasFikWorkflow extends AbstractBranchingInstallWorkflow<String> {
    protected final Model<ValidatedFik> validatedFik = new ModelImpl<ValidatedFik>();
    private final Model<String> enteredFik;
    protected final Model<Installer> installerModel = new ModelImpl<Installer>();
    private final InstallWizardContext context;
    /**
     * Starts false here and is forwarded to the folder workflow.
     */
    protected ModelImpl<Boolean> lnuOnly;
    private Model<String> jitInstallModel;
    private LicenseNumberProvider licenseNumberProvider;
    private final UsageDataCollector usageDataCollector;
    private final Model<MinimalProducts> minimalProducts;
    /**
     * Starts false, and only the ping step receives it, so if the ping step is skipped the
     * settings fetch is skipped too.
     */
    private Model<Boolean> isDDUXPingable;
    private final String token = "<DDUX_APP_TOKEN>";
    private final Properties installerProperties;

    HasFikWorkflow(final InstallModelFactory installModelFactory, final InstallCommandStepFactory commandStepFactory,
                   final InstallWorkflowFactory workflowFactory, final String fik, final InstallWizardContext context,
                   final Properties installerProperties, final LicenseNumberProvider licenseNumberProvider,
                   final UsageDataCollector usageDataCollector, final Model<MinimalProducts> minimalProducts,
                   final Properties loadInstallerProperties) {
        super(installModelFactory, commandStepFactory, workflowFactory, installerProperties);
        this.usageDataCollector = usageDataCollector;
        this.licenseNumberProvider = licenseNumberProvider;
        this.enteredFik = new ModelImpl<String>(fik);
        this.context = context;
        this.lnuOnly = new ModelImpl<Boolean>(false);
        this.isDDUXPingable = new ModelImpl<Boolean>(false);
        // Starts as the empty string rather than null, so the isEmpty checks in the license
        // condition and in createNewBranch work even if the JIT step has not set it.
        this.jitInstallModel = new ModelImpl<String>("");
        this.minimalProducts = minimalProducts;
        this.installerProperties = loadInstallerProperties;
    }

    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory commandStepFactory) {
        this.addConditionalSteps(new Condition(){
            @Override
            public boolean isSatisfied() {
                // Any value for disablefikddux, even an empty one, turns the ping off; only an
                // absent key enables it.
                return installerProperties.getProperty("disablefikddux") == null;
            }
        }, commandStepFactory.createGetDDUXPingCallableStep(this.isDDUXPingable));
        this.addConditionalSteps(new Condition(){
            @Override
            public boolean isSatisfied() {
                return isDDUXPingable.get();
            }
        }, commandStepFactory.createGetDDUXSettingsCallableStepForFik(this.token));
        this.addStep(commandStepFactory.createResetMinimalProductMode(this.minimalProducts));
        this.addStep(commandStepFactory.createConvertKeyToValidFikStep(this.enteredFik, this.validatedFik));
        // Finishes the archive reading that the initial workflow started, before the installer is
        // built from the validated key.
        this.addStep(commandStepFactory.createFinishReadingArchivesStep());
        this.addStep(commandStepFactory.createBuildInstallerStep(this.validatedFik, this.installerModel));
        this.addStep(commandStepFactory.createCheckJitOrTeuEnabledFikStep(this.validatedFik, this.jitInstallModel, this.licenseNumberProvider));
        this.addConditionalSteps(new Condition(){
            @Override
            public boolean isSatisfied() { return !jitInstallModel.get().isEmpty() && !licenseNumberProvider.getLicenseUse().isEmpty(); }
        }, panelStepBuilder.buildLicenseNumberStep(this.licenseNumberProvider));
        this.addStep(commandStepFactory.createCheckIfNoProductsInFIKFlowStep(this.installerModel));
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties installerProperties) {
        if(!this.jitInstallModel.get().isEmpty()) {
            usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_JIT_LICENSE_NUMBER_USED, licenseNumberProvider.getLicenseNumber());
        }
        return workflowFactory.createFolderSelectionWorkflow(this.installerModel, installerProperties,
                                                             this.validatedFik.get(), this.context, this.lnuOnly, this.jitInstallModel);
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installWizardRunner) {
        return this.enteredFik.get();
    }
}
