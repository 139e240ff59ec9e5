/*
 * Runs the branch that converts an entered key into a validated one, checks for and fetches
 * updates, decides the LNU-only flag from the entitlement, builds the installer and checks it has
 * products. Steps communicate through models created in the constructor: earlier steps fill
 * validatedFik, releaseDataModel, the update switches and installerModel, and later steps read
 * them. createNewBranch passes the built installer, validated key and lnuOnly model to a
 * folder-selection workflow, and evaluateWorkflow returns the entered key text.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.dws.client.ReleaseData;
import com.mathworks.internal.mwaws.client.v6.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

final class DWSEnabledHasFikWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private static final ReleaseData[] NO_RELEASE_DATA = new ReleaseData[0];
    private final ModelImpl<String> loginToken;                 // input only
    private final Model<Boolean> updatesAvailableSwitch;    // Internal only
    private final Model<Boolean> getUpdatesSwitch;          // input and internal
    /**
     * Starts as a shared empty array; the update-check and get-updates steps both receive it.
     */
    private Model<ReleaseData[]> releaseDataModel;
    private final Model<Boolean> enableDLSwitch;    // set by factory method during model construction;

    private Model<MWAEntitlement> entitlement;

    /**
     * Empty until the key conversion step fills it from enteredFik; read by the update check,
     * installer build and createNewBranch.
     */
    private final Model<ValidatedFik> validatedFik;
    private final Model<String> enteredFik;
    private final InstallWizardContext context;
    final private Model<Installer> installerModel;
    /**
     * Starts false, is given to the LNU step, and is handed on to the folder-selection workflow.
     */
    private ModelImpl<Boolean> lnuOnly;
    DWSEnabledHasFikWorkflow(
        InstallModelFactory modelFactory,
        InstallCommandStepFactory commandStepFactory,
        InstallWorkflowFactory workflowFactory,
        String enteredFik, String loginToken,
        InstallWizardContext context, Properties targetProperties,
        Model<MWAEntitlement> entitlement, String enableDLSwitchDefault){

        super(modelFactory, commandStepFactory, workflowFactory, targetProperties);
        this.enteredFik = new ModelImpl<String>(enteredFik);
        this.context = context;
        this.lnuOnly = new ModelImpl<Boolean>(false);
        this.entitlement = entitlement;

        this.loginToken = new ModelImpl<String>(loginToken);
        updatesAvailableSwitch = new ModelImpl<Boolean>(false);

        getUpdatesSwitch = new ModelImpl<Boolean>(false);

        validatedFik = new ModelImpl<ValidatedFik>();
        releaseDataModel = new ModelImpl(NO_RELEASE_DATA);
        installerModel = new ModelImpl<Installer>();
        enableDLSwitch = modelFactory.createEnableDLSwitchModel(enableDLSwitchDefault);
    }

    @Override
    protected void construct(
            PanelStepBuilder builder,
            InstallCommandStepFactory commandStepFactory) {
        new ModelImpl<Map<String, String>>().set(new HashMap<String, String>());
        addStep( commandStepFactory.createFinishReadingArchivesStep());
        // Key conversion precedes the update check and installer build, both of which take
        // validatedFik as input.
        addStep(commandStepFactory.createConvertKeyToValidFikStep(enteredFik, validatedFik));
        addStep(commandStepFactory.createCheckForUpdatesStep(updatesAvailableSwitch, getUpdatesSwitch, loginToken, entitlement ,releaseDataModel, validatedFik, enableDLSwitch));
        // Sits between the check and the fetch, so getUpdatesSwitch is settled from the
        // availability flag before the get-updates step reads it.
        addStep(commandStepFactory.createAlwaysGetUpdatesIfAvailableStep(updatesAvailableSwitch, getUpdatesSwitch));
        addStep(commandStepFactory.createGetUpdatesStep(loginToken, getUpdatesSwitch, releaseDataModel));
        addStep(commandStepFactory.createIsLNUOnlyStep(entitlement, lnuOnly));
        // installerModel stays empty until this step; the next step checks it for products.
        addStep(commandStepFactory.createBuildInstallerStep(validatedFik, installerModel));
        addStep(commandStepFactory.createCheckIfNoProductsStep(installerModel));
    }

    @Override
    protected Workflow createNewBranch(
            InstallWorkflowFactory workflowFactory,
            Properties targetProperties) {
        // Reads installerModel and validatedFik at branch time, so it depends on the build and
        // conversion steps having run.
        return workflowFactory.createFolderSelectionWorkflow(installerModel.get(), targetProperties, validatedFik.get(), context, lnuOnly);
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties targetProperties) {
        // The result is the key as entered, not the validated form.
        return enteredFik.get();
    }
}
