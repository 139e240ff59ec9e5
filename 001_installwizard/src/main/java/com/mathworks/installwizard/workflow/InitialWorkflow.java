package com.mathworks.installwizard.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.ConnectionMode;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

/**
 * First workflow of the wizard; its branch key is the chosen connection mode.
 */
final class InitialWorkflow extends AbstractBranchingInstallWorkflow<Object> {
    private final File libDir;
    private final File[] archiveDirs;
    private final Model<ConnectionMode> connectionModeModel;

    /**
     * Construct the initial workflow.
     *
     * The connection mode model is obtained from the model factory.
     *
     * @param modelFactory         Used to get startup state model objects
     * @param commandStepFactory   Used to create any needed steps
     * @param libDir               Directory containing native code libraries
     * @param archiveDirs          Directories to be read for component archives
     */
    InitialWorkflow(
            final InstallModelFactory modelFactory,
            final InstallCommandStepFactory commandStepFactory,
            final InstallWorkflowFactory workflowFactory,
            final File libDir,
            final File[] archiveDirs,
            final Properties properties) {
        super(modelFactory, commandStepFactory, workflowFactory, properties);
        this.libDir = libDir;
        // Cloned so later changes to the caller's array do not alter which directories are read.
        this.archiveDirs = archiveDirs.clone();
        this.connectionModeModel = modelFactory.createConnectionModeModel();
    }

    @Override
    protected void construct(
            final PanelStepBuilder builder,
            final InstallCommandStepFactory commandStepFactory) {
        // Load the native libs...
        addStep(
                commandStepFactory.createLoadNativeLibrariesStep(
                        this.libDir.getAbsolutePath()));

        // Before we show anything to the user, start reading the archives.
        addStep(
                commandStepFactory.createStartReadingArchivesStep(
                        this.archiveDirs));

        // Next, construct the welcome step.
        addStep(
                builder.buildWelcomeStep(
                        this.connectionModeModel,
                        commandStepFactory.createProxyConnectToServicesStep()));

        // Ensure that the current user has administrative rights.
        addStep(commandStepFactory.createCheckUserHasAdminPrivilegesStep());

        // Check whether any instances of MATLAB are running.
        addStep(commandStepFactory.createCheckAnyMatlabRunning());

        // Runs last of the startup checks, after the admin and running-MATLAB checks.
        addStep(commandStepFactory.createCheckEmulationMode());
    }

    @Override
    protected Object evaluateWorkflow(final InstallWizardProperties properties) {
        // Return the selected connection mode.
        return this.connectionModeModel.get();
    }

    @Override
    protected Workflow createNewBranch(
            final InstallWorkflowFactory workflowFactory,
            final Properties properties) {
        final Workflow workflow;
        // Any value other than ONLINE, null included, leads to the offline workflow.
        if (ConnectionMode.ONLINE.equals(this.connectionModeModel.get())) {
            workflow = workflowFactory.createOnlineWorkflow(properties);
        } else {
            workflow = workflowFactory.createOfflineWorkflow(properties);
        }
        return workflow;
    }
}
