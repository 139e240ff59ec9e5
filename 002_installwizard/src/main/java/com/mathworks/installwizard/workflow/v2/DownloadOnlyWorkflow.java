/*
 * Prepares a download-only session after the download folder has been chosen. It finishes reading
 * the folder's archives, checks for and fetches updates, and works out installer names for the
 * selected platforms. It then builds a Downloader and checks whether everything is already
 * downloaded. The steps share state through models created here: the two update switches,
 * releaseDataModel, entitledProductsModel, installerNameModel, urlDataModel and downloaderModel.
 * Each model is written by an earlier step and read by later ones, so the order of the addStep
 * calls matters. The Downloader is finally handed to the product selection workflow together with
 * the shared folder and platform models.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.Downloader;
import com.mathworks.install.DownloaderBuilder;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.InstallerDownloadURLInfo;
import com.mathworks.webservices.dws.client.rest.model.EntitledProduct;
import com.mathworks.webservices.dws.client.rest.model.ReleaseData;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

final class DownloadOnlyWorkflow extends AbstractBranchingInstallWorkflow<String>
{
   /**
    * Empty arrays used as starting values, so the release, URL and entitled-product models hold an
    * empty array rather than nothing before the steps fill them.
    */
   private static final ReleaseData[] NO_RELEASE_DATA = new ReleaseData[0];
   private static final InstallerDownloadURLInfo[] NO_URLS = new InstallerDownloadURLInfo[0];
   private static final EntitledProduct[] NO_ENTITLED_PRODUCTS = new EntitledProduct[0];

   private final Model<String> token;
   private final Model<Boolean> checkForUpdatesSwitch;
   private final Model<Boolean> getUpdatesSwitch;
   private final Model<ReleaseData[]> releaseDataModel;
   private final InstallWizardContext installWizardContext;
   private final DefaultedModel<File> downloadFolderModel;
   private final Model<DownloaderBuilder> downloaderBuilderModel;
   private final Model<Downloader> downloaderModel;
   private final Model<InstallerDownloadURLInfo[]> urlDataModel;
   private final PlatformModel<AvailablePlatform> platformModel;
   private Model<EntitledProduct[]> entitledProductsModel;
   private Model<String[]> installerNameModel;

   DownloadOnlyWorkflow(InstallModelFactory modelFactory,
                        InstallCommandStepFactory commandStepFactory,
                        InstallWorkflowFactory workflowFactory,
                        Properties properties,
                        String token,
                        InstallWizardContext installWizardContext,
                        DefaultedModel<File> downloadFolderModel,
                        Model<DownloaderBuilder> downloaderBuilderModel,
                        PlatformModel<AvailablePlatform> platformModel)
   {
      super(modelFactory, commandStepFactory, workflowFactory, properties);
      this.platformModel = platformModel;
      // The token is wrapped in a model because the steps take a Model<String>; its value stays
      // fixed for this workflow.
      this.token = new ModelImpl<>(token);
      // Both switches start off; the update check sets the first, and the always-get-updates step
      // copies it into the second.
      this.checkForUpdatesSwitch = new ModelImpl<>(false);
      this.getUpdatesSwitch = new ModelImpl<>(false);
      this.releaseDataModel = new ModelImpl<>(NO_RELEASE_DATA);
      this.installWizardContext = installWizardContext;
      this.downloadFolderModel = downloadFolderModel;
      this.downloaderBuilderModel = downloaderBuilderModel;
      // Starts with no value, yet createNewBranch reads it, so a step must have set it before
      // branching.
      this.downloaderModel = new ModelImpl<>();
      this.urlDataModel = new ModelImpl<>(NO_URLS);
      this.entitledProductsModel = new ModelImpl<>(NO_ENTITLED_PRODUCTS);
      this.installerNameModel = new ModelImpl<>();
   }

   @Override
   protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory)
   {
      // finishes reading the download folder archives into the downloader builder
      addStep(commandStepFactory.createFinishReadingDownloadFolderArchives(downloaderBuilderModel));

      addStep(commandStepFactory.createCheckForUpdatesInDownloadOnlyStep(checkForUpdatesSwitch, token, releaseDataModel, entitledProductsModel, platformModel));
      // Added right after the update check so it reads the release data that check put into
      // releaseDataModel.
      addStep(commandStepFactory.checkIfCompatibleDownloadFolderForDWSUpdateLevel(releaseDataModel, downloadFolderModel));
      addStep(commandStepFactory.createAlwaysGetUpdatesIfAvailableStep(checkForUpdatesSwitch, getUpdatesSwitch));
      addStep(commandStepFactory.createGetUpdatesInDownloadOnlyFlowStep(token, getUpdatesSwitch, releaseDataModel, downloaderBuilderModel));
      // Takes getUpdatesSwitch and comes after the steps that set it, so installer names are
      // worked out once the decision on getting updates is made.
      addStep(commandStepFactory.createGetInstallerNameForSelectedPlatforms(downloaderBuilderModel, platformModel, installerNameModel, getUpdatesSwitch));
      addStep(commandStepFactory.createGetInstallerInDownloadOnlyCallable(getUpdatesSwitch, installerNameModel, token, urlDataModel));
      // Receives the builder, the installer URL data and the entitled products gathered above,
      // along with downloaderModel, which createNewBranch later reads.
      addStep(commandStepFactory.createBuildDownloaderStep(downloaderBuilderModel, downloaderModel, urlDataModel, entitledProductsModel));
      addStep(commandStepFactory.createCheckIfAllProductsDownloaded(downloaderModel, downloadFolderModel));
   }

   @Override
   protected String evaluateWorkflow(final InstallWizardProperties properties)
   {
      // Same key form as in the folder selection workflow: the absolute folder path followed by
      // the platform array text, so the value changes when either changes.
      return downloadFolderModel.get().getAbsolutePath() + Arrays.toString(platformModel.getSelectedPlatforms());
   }

   @Override
   protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties properties)
   {
      return workflowFactory.createDownloadProductSelectionWorkflow(downloaderModel.get(),
                                                                    installWizardContext,
                                                                    downloadFolderModel,
                                                                    properties,
                                                                    platformModel);
   }
}
