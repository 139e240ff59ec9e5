/*
 * Extends the FIK-based install workflow with update handling: archive reading finishes before the
 * key is validated, and afterwards a check-for-updates step, a yes/no question and a get-updates
 * step are added in that order. These steps share the same switch, token and release-data model
 * objects, so a value one step stores is the one a later step reads. Once the steps have run,
 * getUpdatesSwitch also sets the evaluation string and picks which typical-install label text is
 * shown.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.internal.dws.client.ReleaseData;
import com.mathworks.internal.mwaws.client.v5.MWAEntitlement;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class DWSEnabledHasFikWorkflow extends AbstractHasFikWorkflow
{
    /**
     * One shared empty array gives the release-data model a non-null starting value until a step
     * stores real release data.
     */
    private static final ReleaseData[] NO_RELEASE_DATA = {};

    /**
     * The plain token string is wrapped in a model because the check and get-updates step
     * factories take a Model, not a String.
     */
    private final ModelImpl<String> loginToken;
    private final Model<Boolean> checkForUpdatesSwitch = new ModelImpl<Boolean>(false);
    private final Model<Boolean> getUpdatesSwitch = new ModelImpl<Boolean>(false);

    /**
     * The caller supplies this model, and the same instance goes to the check-for-updates step.
     */
    private Model<MWAEntitlement> entitlement;
    private Model<ReleaseData[]> releaseDataModel = new ModelImpl<ReleaseData[]>(NO_RELEASE_DATA);
    private final Model<Boolean> enableDLSwitch;

    DWSEnabledHasFikWorkflow(InstallModelFactory modelFactory,
                             InstallCommandStepFactory installCommandStepFactory,
                             InstallWorkflowFactory workflowFactory,
                             String defaultFik,
                             String loginToken,
                             InstallWizardContext context,
                             Properties platformConstants,
                             Model<MWAEntitlement> entitlement, String rootDir)
    {
        super(modelFactory, installCommandStepFactory, workflowFactory, defaultFik, context, platformConstants);
        this.entitlement = entitlement;
        this.loginToken = new ModelImpl<String>(loginToken);
        // The DL switch model comes from the factory, built for the given root directory.
        enableDLSwitch = modelFactory.createEnableDLSwitchModel(rootDir);
    }

    @Override
    void addStepsBeforeFikValidation(PanelStepBuilder stepBuilder, InstallCommandStepFactory installCommandStepFactory)
    {
        // This is the only step added before FIK validation.
        addStep(installCommandStepFactory.createFinishReadingArchivesStep());
    }

    @Override
    protected void addStepsAfterFikValidation(PanelStepBuilder stepBuilder, InstallCommandStepFactory installCommandStepFactory)
    {
        // Both switches start false, and validatedFik is inherited from the superclass. Because
        // this step is added after validation, it sees the key as it stands after the validation
        // steps.
        addStep(installCommandStepFactory.createCheckForUpdatesStep(checkForUpdatesSwitch, getUpdatesSwitch, loginToken, entitlement, releaseDataModel, validatedFik, enableDLSwitch));
        // The question step receives the same two switch instances as the check step. This lets it
        // act on the check's outcome and record the user's answer.
        addStep(installCommandStepFactory.createShowQuestionMessageStep(ResourceKeys.DWS_QUESTION_TITLE.getString(), ResourceKeys.DWS_QUESTION_MESSAGE.getString(), checkForUpdatesSwitch, getUpdatesSwitch));
        // The step reads the releaseDataModel that the check step was given, and getUpdatesSwitch
        // controls whether it applies.
        addStep(installCommandStepFactory.createGetUpdatesStep(loginToken, getUpdatesSwitch, releaseDataModel));
    }


    protected String evaluateWorkflow(InstallWizardProperties installWizardProperties)
    {
        // The string joins the entered key text with the update choice. For example, a key of
        // "12345" with the switch true gives "12345true", so changing either value changes the
        // result.
        return enteredFik.get() + getUpdatesSwitch.get();
    }

    protected String getNetworkTypicalLabelText()
    {
        // The DWS variant of the network label is chosen only when the user opted to get updates.
        if (getUpdatesSwitch.get()) {
            return WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL_NETWORK_DWS.getString();
        } else {
            return WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL_NETWORK.getString();
        }
    }


    protected String getNonNetworkTypicalLabelText()
    {
        // The non-network label is chosen the same way, from the update choice.
        if (getUpdatesSwitch.get()) {
            return WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL_DWS.getString();
        } else {
            return WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL.getString();
        }
    }
}
