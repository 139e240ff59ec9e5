/*
 * Builds the closing stage of an install as a fixed sequence of steps: a marker-file step, a notes
 * panel and a final panel, then closing the UI and command steps for archive deletion, activator
 * launch and data collection. The constructor computes everything these steps need once, so the
 * download size, notes text and installation root are fixed when the workflow is built. Two
 * checkbox models are shared between the final panel, where the user sets them, and the command
 * steps that read them afterwards. The activate model goes to the activator launch and the delete
 * model goes to archive deletion.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

final class PostInstallationWorkflow extends AbstractSimpleInstallWorkflow {

    private final String notesText;

    private final Model<CheckBoxConfiguration> activateCheckBoxConfigurationModel;
    private final Model<CheckBoxConfiguration> deleteCheckBoxConfigurationModel;

    private final InstallWizardProperties activationCommandLineProperties;
    private final File installationFolder;
    private final Model<File> downloadFolderModel;
    private final Model<Boolean> lnuOnly;
    private final Properties installerProperties;
    private final int downloadSize;

    private final Model<Boolean> activateContext;

    private final String matlabRoot;

    PostInstallationWorkflow(InstallModelFactory modelFactory,
                             InstallCommandStepFactory commandStepFactory,
                             Properties propertiesFromFiksetFile,
                             File installationFolder,
                             Model<File> downloadFolderModel, InstallWizardContext installWizardContext,
                             Installer installer, InstallOption[] installOptions,
                             ValidatedFik validatedFik, Model<Boolean> lnuOnly, Properties installerProperties,
                             Model<String> tokenModel) {
        super(commandStepFactory);

        this.installationFolder = installationFolder;
        this.downloadFolderModel = downloadFolderModel;
        this.lnuOnly = lnuOnly;
        this.installerProperties = installerProperties;

        // download size in megabytes
        downloadSize = Long.valueOf(installer.getDownloadSize(installationFolder) / 1048576L).intValue();

        notesText = installWizardContext.buildNotesText(installationFolder, installOptions, installer);

        activateCheckBoxConfigurationModel = modelFactory.createActivateCheckBoxConfigurationModel(validatedFik, installer, lnuOnly, tokenModel);
        // Starts as NOT_VISIBLE_SELECTED. The same model instance goes to the final panel and to
        // the delete-archives step, so that step sees whatever state the panel left.
        deleteCheckBoxConfigurationModel = new ModelImpl<>(CheckBoxConfiguration.NOT_VISIBLE_SELECTED);

        activationCommandLineProperties = modelFactory.createProperties(propertiesFromFiksetFile);

        // The absolute path of the installation folder is what the last four command steps
        // receive.
        matlabRoot = this.installationFolder.getAbsolutePath();

        // Holds the boolean returned by isPolyspaceInstallation at construction; the final panel
        // receives it as its last argument.
        activateContext = new ModelImpl<>(installer.isPolyspaceInstallation());
    }

    @Override
    protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory) {

        addStep(commandStepFactory.createMarkerFileForLNUEntitlementsStep(lnuOnly, installationFolder, installerProperties));
        addStep(panelStepBuilder.buildNotesStep(notesText));
        // An empty notes string passes false as the notes flag. The download folder path is read
        // from its model when construct runs, not in the constructor.
        addStep(panelStepBuilder.buildFinalPanelStep(activateCheckBoxConfigurationModel, deleteCheckBoxConfigurationModel,
                notesText.length() > 0, downloadSize, downloadFolderModel.get().getAbsolutePath(), activateContext));
        // The UI closes after the final panel and before the command steps that act on the
        // checkbox choices made there.
        addStep(commandStepFactory.createCloseUIStep());
        addStep(commandStepFactory.createDeleteDWSArchivesStep(downloadFolderModel, deleteCheckBoxConfigurationModel));
        addStep(commandStepFactory.createLaunchActivatorStep(activateCheckBoxConfigurationModel, activationCommandLineProperties.getProperties()));

        addStep(commandStepFactory.createCollectUdcGpuInfoStep(matlabRoot));
        addStep(commandStepFactory.createCollectUdcWindowsVersionBuildInfoStep(matlabRoot));
        addStep(commandStepFactory.createCollectUdcCpuInfoStep(matlabRoot));
        addStep(commandStepFactory.createCallDduxSettingExecutableStep(matlabRoot));
    }
}
