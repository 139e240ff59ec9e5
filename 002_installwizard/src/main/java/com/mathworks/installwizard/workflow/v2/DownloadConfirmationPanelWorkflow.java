/*
 * Builds the last stage of a download-only run. It checks product dependencies and free space,
 * shows a confirmation panel and loads the file list. It then runs the download task behind a
 * status panel, shows a final panel, closes the UI and may open the download location. The
 * constructor reads the download folder once into downloadFile and derives the confirmation text,
 * the size in whole mebibytes and the download task from it. All three therefore refer to the
 * folder chosen at construction time. Only the dependency check and the open-location step read
 * downloadFolderModel again when they run.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.Downloader;
import com.mathworks.install_task.BackgroundTask;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.DefaultedModelImpl;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;

final class DownloadConfirmationPanelWorkflow extends AbstractSimpleInstallWorkflow
{
   private final FileSystem fileSystem;
   private final String confirmationText;
   private final BackgroundTask downloadTask;
   private final int downloadSize;
   private final Model<CheckBoxConfiguration> openLocationCheckBoxConfigurationModel;
   private final File downloadFile;
   private DefaultedModel<File> downloadFolderModel;
   private Downloader downloader;
   
   DownloadConfirmationPanelWorkflow(InstallModelFactory modelFactory,
                                     InstallCommandStepFactory commandStepFactory,
                                     Downloader downloader,
                                     InstallWizardContext installWizardContext,
                                     DefaultedModel<File> downloadFolderModel,
                                     FileSystem fileSystem,
                                     PlatformModel<AvailablePlatform> platformModel)
   {
      super(commandStepFactory);
      this.downloader = downloader;
      // Snapshot of the folder at construction time; later changes to downloadFolderModel do not
      // reach confirmationText, downloadSize or downloadTask.
      downloadFile = downloadFolderModel.get();
      this.downloadFolderModel = downloadFolderModel;
      this.fileSystem = fileSystem;
      this.confirmationText = installWizardContext.buildDownloadConfirmationText(downloadFile,
                                                                                 downloader,
                                                                                 platformModel);

      // Bytes are divided by 1048576 (1024 × 1024) using integer division, so the size is
      // truncated to whole mebibytes: 3,500,000 bytes gives 3, and anything under 1048576 bytes
      // gives 0.
      downloadSize = Long.valueOf(downloader.getDownloadSize(downloadFile) / 1048576).intValue();
      downloadTask = modelFactory.createDownloadTask(downloader, downloadFile);
      openLocationCheckBoxConfigurationModel = modelFactory.createOpenCheckBoxConfigurationModel();
   }
   
   @Override
   protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory)
   {
      // Wraps the folder's absolute path, read at the moment construct runs, in a new model so the
      // dependency step gets a String path rather than the File model.
      addStep(commandStepFactory.createCheckProductDependenciesStep(downloader, new DefaultedModelImpl<>(downloadFolderModel.get().getAbsolutePath())));
      addStep(commandStepFactory.createWarnIfNotEnoughAvailableSpaceStep(fileSystem));
      addStep(panelStepBuilder.buildDownloadConfirmationStep(confirmationText));
      addStep(commandStepFactory.createLoadFileListDataStep(downloadFile));
      // The same downloadTask instance goes to both the status panel and the run step, so the
      // panel reports on the task that actually runs.
      addStep(commandStepFactory.createRunTaskStep(panelStepBuilder.buildStatusStep(downloadTask, false), downloadTask));
      addStep(panelStepBuilder.buildDownloadFinalPanelStep(downloadSize, downloadFile.getAbsolutePath(), openLocationCheckBoxConfigurationModel));
      addStep(commandStepFactory.createCloseUIStep());
      // Shares openLocationCheckBoxConfigurationModel with the final panel, so this step sees the
      // checkbox state the user left there.
      addStep(commandStepFactory.createOpenDownloadLocationStep(downloadFolderModel, openLocationCheckBoxConfigurationModel));
   }
}
