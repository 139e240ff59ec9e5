/*
 * Lets the user pick a download folder and target platforms, validates the folder, then fetches
 * the available languages before handing off to reading archives. The folder model and platform
 * model are created here from the model factory. Both are passed on to the next workflow together
 * with languagesModel, so the later workflow works on the same instances the panel edited. The
 * validation steps are added in a fixed order: path characters, root directory, creation if
 * missing, then write permission. As a result the folder is created before its permissions are
 * checked.
 */
package com.mathworks.installwizard.workflow.v2;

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

public final class DownloadFolderSelectionWorkflow extends AbstractBranchingInstallWorkflow<String>
{
   private final InstallWizardContext installWizardContext;
   private final DefaultedModel<File> downloadFolderModel;
   private final String token;
   /**
    * Starts empty, is filled by the languages step using the token, and is handed to the
    * read-archives workflow.
    */
   private final Model<String[]> languagesModel = new ModelImpl<>();
   private PlatformModel<AvailablePlatform> platformModel;

   DownloadFolderSelectionWorkflow(InstallModelFactory modelFactory,
                                   InstallCommandStepFactory commandStepFactory,
                                   InstallWorkflowFactory workflowFactory,
                                   Properties properties,
                                   InstallWizardContext installWizardContext,
                                   String token)
   {
      super(modelFactory, commandStepFactory, workflowFactory, properties);
      this.installWizardContext = installWizardContext;
      this.downloadFolderModel = modelFactory.createDownloadFolderModelForDownloadWorkflow();
      this.platformModel = modelFactory.createPlatformModel();
      this.token = token;
   }

   @Override
   protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory)
   {
      addStep(panelStepBuilder.buildDownloadFolderSelectionStep(downloadFolderModel, platformModel));
      addStep(commandStepFactory.createCheckDownloadPathForInvalidCharactersStep(downloadFolderModel));
      addStep(commandStepFactory.createVerifyDownloadRootDirectoryStep(downloadFolderModel));
      // Added before the write check so that check runs against a folder that exists.
      addStep(commandStepFactory.createDownloadFolderIfItDoesNotAlreadyExistStep(downloadFolderModel));
      addStep(commandStepFactory.createCheckWritePermissionsForDownloadFolderStep(downloadFolderModel));
      addStep(commandStepFactory.createGetLanguagesStep(languagesModel, token));
   }

   @Override
   protected String evaluateWorkflow(final InstallWizardProperties properties)
   {
      // Concatenates the absolute folder path with the platform array's text form; a folder
      // /tmp/dl with platforms A and B yields "/tmp/dl[A, B]". Changing either the folder or the
      // platform selection changes the value.
      return downloadFolderModel.get().getAbsolutePath() + Arrays.toString(platformModel.getSelectedPlatforms());
   }

   @Override
   protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties properties)
   {
      return workflowFactory.createReadArchivesWorkflow(token, properties, installWizardContext, downloadFolderModel, platformModel, languagesModel);
   }
}
