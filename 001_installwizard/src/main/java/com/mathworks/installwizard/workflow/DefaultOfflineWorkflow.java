/*
 * Starts the offline install: it shows the license agreement, runs a step that resets the download
 * manager model, and then branches into the build-installer workflow with the typical label. The
 * branch receives the same download manager model that the reset step was given, plus a context
 * created here and the validated fik.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

/**
 * evaluateWorkflow returns Object here because the base class is extended without a type argument.
 */
final class DefaultOfflineWorkflow extends AbstractBranchingInstallWorkflow {

    private final Model<Boolean> agreeToLicense;

    // Model Output
    private final Model<DownloadManager> downloadManager;
    private final InstallWizardContext installwizardContext;
    private final ValidatedFik validatedFik;

    DefaultOfflineWorkflow(final InstallModelFactory factory,
                           final InstallCommandStepFactory cmdFactory,
                           final InstallWorkflowFactory workflowFactory,
                           final Properties defaultValues,
                           final ValidatedFik validatedFik) {
        super(factory, cmdFactory, workflowFactory, defaultValues);
        this.validatedFik = validatedFik;
        downloadManager = new ModelImpl<>();
        agreeToLicense = factory.createAgreeToLicenseSwitch();
        // Each instance creates a new context, which is then passed down to the build-installer
        // branch.
        this.installwizardContext = factory.createContext();
    }

    @Override
    protected void construct(final PanelStepBuilder panelFactory, final InstallCommandStepFactory commandFactory) {
        addStep(panelFactory.buildLicenseAgreementStep(agreeToLicense));
        addStep(commandFactory.createResetDownloadManagerStep(downloadManager));
    }

    @Override
    protected Object evaluateWorkflow(final InstallWizardProperties workflowResults) {
        // The result depends only on the agreement flag.
        return agreeToLicense.get();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties defaultValues) {
        // The typical label text is fixed here, not chosen from any updates answer.
        return workflowFactory.createBuildInstallerWorkflow(defaultValues, validatedFik, WizardResourceKeys.TYPICALCUSTOM_LABEL_TYPICAL.getString(), this.installwizardContext, downloadManager);  // Model input
    }
}
