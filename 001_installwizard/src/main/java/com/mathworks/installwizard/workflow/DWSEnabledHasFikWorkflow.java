/*
 * Extends the has-fik workflow with update steps that run before the fik is validated. A check
 * step, a yes/no question and a get-updates step are chained through two switch models. All three
 * steps share the download manager model supplied by the base class. The get-updates step also
 * gets the login token and license number. The answer held in getUpdatesSwitch later selects the
 * typical label text and is part of the evaluation result.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.internal.dws.client.v3.BitVer;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class DWSEnabledHasFikWorkflow extends AbstractHasFikWorkflow {
    private final Model<BitVer[]> bitVerModel;
    private final ModelImpl<String> loginToken;
    private final String licenseNum;
    /**
     * Starts as false, so it holds a value even before the check step runs.
     */
    private final Model<Boolean> checkForUpdatesSwitch = new ModelImpl<>(false);
    /**
     * Starts empty. Both label methods unbox it, so the question step must have set it before they
     * run.
     */
    private final Model<Boolean> getUpdatesSwitch = new ModelImpl<>();

    DWSEnabledHasFikWorkflow(final InstallModelFactory modelFactory,
                             final InstallCommandStepFactory cmdFactory,
                             final InstallWorkflowFactory workflowFactory,
                             final String fik,
                             final BitVer[] bitVerArray,
                             final String loginToken,
                             final String licenseNum,
                             final InstallWizardContext context,
                             final Properties defaultValues){

        super(modelFactory, cmdFactory, workflowFactory, fik, context, defaultValues);

        this.loginToken = new ModelImpl<>(loginToken);
        this.licenseNum = licenseNum;
        bitVerModel = new ModelImpl<>(bitVerArray);
    }

    @Override
    void addStepsBeforeFikValidation(PanelStepBuilder panelFactory, InstallCommandStepFactory commandFactory, Model<DownloadManager> downloadManagerModel) {
        // The steps are chained through the switches: the check step and the question step share
        // checkForUpdatesSwitch, and the question step and the get-updates step share
        // getUpdatesSwitch.
        addStep(commandFactory.createCheckForUpdatesStep(bitVerModel, checkForUpdatesSwitch, downloadManagerModel));
        addStep(commandFactory.createShowQuestionMessageStep(ResourceKeys.DWS_QUESTION_TITLE.getString(),
                ResourceKeys.DWS_QUESTION_MESSAGE.getString(), checkForUpdatesSwitch, getUpdatesSwitch));
        addStep(commandFactory.createGetUpdatesStep(loginToken, licenseNum, getUpdatesSwitch, downloadManagerModel));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties workflowResults) {
        // Concatenates the entered fik and the updates answer. For example, "K" and true give
        // "Ktrue".
        return this.enteredFik.get() + this.getUpdatesSwitch.get();
    }

    @Override
    protected String getNonActivatableTypicalLabelText() {
        // Returns the DWS variant of the network typical label when getUpdatesSwitch is true, and
        // the plain network label otherwise.
        return getUpdatesSwitch.get() ?
                WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL_NETWORK_DWS.getString() : WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL_NETWORK.getString();
    }

    @Override
    protected String getActivatableTypicalLabelText() {
        // Same choice as above for the activatable label.
        return getUpdatesSwitch.get() ? WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL_DWS.getString() : WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL.getString();
    }
}
