/*
 * Builds the closing steps shown after products are installed: a notes panel and a final panel
 * with activate and delete check boxes. These are followed by closing the UI, removing downloaded
 * archives and launching the activator. The constructor computes the notes text and the check box
 * models up front from the installer, the FIK and the download manager. construct wires those same
 * models into both the final panel and the later command steps, so the choices made on the panel
 * decide what the delete and launch steps do.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

/**
 * {@link com.mathworks.wizard.Workflow} shown after installation of one or more products
 */
final class PostInstallationWorkflow extends AbstractSimpleInstallWorkflow {

    /**
     * Shared between the final panel and the launch activator step.
     */
    private final Model<CheckBoxConfiguration> activateCheckBoxConfigurationModel;
    /**
     * Shared between the final panel and the archive deletion step.
     */
    private final Model<CheckBoxConfiguration> deleteCheckBoxConfigurationModel;

    private final DownloadManager downloadManager;
    private final File destinationFolder;
    /**
     * Built from the command-line arguments and handed to the activator step as plain properties.
     */
    private final InstallWizardProperties activationCommandLineProperties;
    private final String notesText;

    PostInstallationWorkflow(final InstallModelFactory modelFactory,
                             final InstallCommandStepFactory stepFactory,
                             final Properties commandLineArgs,
                             final File destinationFolder,
                             final InstallWizardContext context,
                             final Installer installer,
                             final InstallOption[] availableProducts,
                             final ValidatedFik fik,
                             final DownloadManager downloadManager) {
        super(stepFactory);
        this.destinationFolder = destinationFolder;
        this.downloadManager = downloadManager;
        // Computed once here; construct reuses this text for the notes panel and to decide whether
        // any notes exist.
        notesText = context.buildNotesText(destinationFolder,
                                           installer.getSelectedAvailableProducts(),
                                           availableProducts,
                                           fik, downloadManager, installer);
        activateCheckBoxConfigurationModel = modelFactory.createActivateCheckBoxConfigurationModel(fik, installer);
        deleteCheckBoxConfigurationModel = modelFactory.createDeleteCheckBoxConfigurationModel(installer, downloadManager);
        activationCommandLineProperties = modelFactory.createProperties(commandLineArgs);
    }

    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory stepFactory) {
        addStep(builder.buildNotesStep(notesText));
        // Empty notes text passes false here.
        addStep(builder.buildFinalPanelStep(activateCheckBoxConfigurationModel,
                                            deleteCheckBoxConfigurationModel,
                                            notesText.length() > 0,
                                            Long.valueOf(downloadManager.getBytesDownloaded()/(1024*1024)).intValue(),
                                            downloadManager.getArchivesFolder(destinationFolder).getAbsolutePath()));
        // The UI closes before the archive deletion and activator launch steps, which follow in
        // that order.
        addStep(stepFactory.createCloseUIStep());
        addStep(stepFactory.createDeleteDWSArchivesStep(downloadManager, destinationFolder, deleteCheckBoxConfigurationModel));
        addStep(stepFactory.createLaunchActivatorStep(activateCheckBoxConfigurationModel,
                                                      activationCommandLineProperties.getProperties()));
    }

}
