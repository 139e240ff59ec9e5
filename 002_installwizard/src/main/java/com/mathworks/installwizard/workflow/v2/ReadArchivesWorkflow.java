/*
 * A single command step receives the download folder model, an empty downloaderBuilderModel and a
 * builder made in the constructor. That step writes its result into the model, and createNewBranch
 * passes the same model object to the download-only workflow. The builder is created from the
 * platforms selected and the archive names known at construction. The token, context, folder model
 * and platform model from the constructor are passed through unchanged.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.DownloaderBuilder;
import com.mathworks.install.DownloaderBuilderFactory;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

/**
 * Workflow that reads the archives in the download folder and then continues with the download only workflow
 */
class ReadArchivesWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private InstallWizardContext installWizardContext;
    private DefaultedModel<File> downloadFolderModel;
    /**
     * Starts empty and is the hand-off between the reading step and the download-only workflow.
     */
    private Model<DownloaderBuilder> downloaderBuilderModel;
    private PlatformModel<AvailablePlatform> platformModel;
    /**
     * Not read here; it is only forwarded to the download-only workflow.
     */
    private String token;
    /**
     * Later changes to the platform selection or to the archive names do not affect this builder.
     */
    private final DownloaderBuilder downloaderBuilder;

    public ReadArchivesWorkflow(InstallModelFactory modelFactory,
                                InstallCommandStepFactory commandStepFactory,
                                String token,
                                Properties propertiesFromFiksetFile,
                                InstallWizardContext installWizardContext,
                                DefaultedModel<File> downloadFolderModel,
                                PlatformModel<AvailablePlatform> platformModel, InstallWorkflowFactory workflowFactory,
                                DownloaderBuilderFactory downloaderBuilderFactory, Model<String[]> archiveNamesModel) {
        super(modelFactory, commandStepFactory, workflowFactory, propertiesFromFiksetFile);
        this.token = token;
        this.installWizardContext = installWizardContext;
        this.downloadFolderModel = downloadFolderModel;
        this.platformModel = platformModel;
        // The selected platforms and archive names are read once, here.
        downloaderBuilder = downloaderBuilderFactory.createDownloaderBuilder(platformModel.getSelectedPlatforms(), archiveNamesModel.get());
        downloaderBuilderModel = new ModelImpl<>();
    }

    @Override
    protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory) {
        addStep(commandStepFactory.createStartReadingDownloadFolderArchives(downloadFolderModel, downloaderBuilderModel, downloaderBuilder));
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties properties) {
        // The folder's absolute path is followed directly by the bracketed platform list. For
        // example, a folder /data/dl with two platforms gives "/data/dl[", then both platform
        // strings separated by ", ", then "]".
        return downloadFolderModel.get().getAbsolutePath() + Arrays.toString(platformModel.getSelectedPlatforms());
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties propertiesFromFiksetFile) {
        return workflowFactory.createDownloadOnlyWorkflow(token, propertiesFromFiksetFile, installWizardContext,
                downloadFolderModel, downloaderBuilderModel, platformModel);
    }
}
