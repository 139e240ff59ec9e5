/*
 * Shows the product selection panel for a download-only run, after checking that the downloader
 * offers products and that the folder has enough space. The product model is built from the
 * downloader, with zero-size products deselected up front, and the table format is built on that
 * model. A FileSystem is built over a String view of the download folder model. That same
 * FileSystem instance is passed on to the confirmation workflow for its own space check. When the
 * next branch is created, the current state of every product is recorded in the usage data
 * collector before the confirmation workflow is built.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.Downloader;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.model.ProductTableFormat;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

import static com.mathworks.install.udc.UsageDataCollectorKey.PRODUCT_DATA_ADD_PRODUCT_DATA;
import static com.mathworks.install.udc.UsageDataCollectorKey.PRODUCT_DATA_BASE_CODE;
import static com.mathworks.install.udc.UsageDataCollectorKey.PRODUCT_DATA_BIT_CODE;
import static com.mathworks.install.udc.UsageDataCollectorKey.PRODUCT_DATA_CLEAR_PRODUCT_DATA;
import static com.mathworks.install.udc.UsageDataCollectorKey.PRODUCT_DATA_DOWNLOADABLE;
import static com.mathworks.install.udc.UsageDataCollectorKey.PRODUCT_DATA_NAME;
import static com.mathworks.install.udc.UsageDataCollectorKey.PRODUCT_DATA_SELECTED;
import static com.mathworks.install.udc.UsageDataCollectorKey.PRODUCT_DATA_VERSION;

final class DownloadProductSelectionWorkflow extends AbstractBranchingInstallWorkflow<String>
{
   private final ProductModel<AvailableProduct> productModel;
   private final ProductTableFormat<AvailableProduct> productTableFormat;
   private final FileSystem fileSystem;
   private final DefaultedModel<File> downloadFolderModel;
   private final Downloader downloader;
   private final InstallWizardContext installWizardContext;
   private final UsageDataCollector usageDataCollector;
   private final PlatformModel<AvailablePlatform> selectedPlatforms;

   DownloadProductSelectionWorkflow(InstallModelFactory modelFactory,
                                    InstallCommandStepFactory commandStepFactory,
                                    Downloader downloader,
                                    final DefaultedModel<File> downloadFolderModel,
                                    InstallWizardContext installWizardContext,
                                    Properties properties,
                                    InstallWorkflowFactory workflowFactory,
                                    PlatformModel<AvailablePlatform> selectedPlatforms,
                                    UsageDataCollector usageDataCollector)
   {
      super(modelFactory, commandStepFactory, workflowFactory, properties);
      this.installWizardContext = installWizardContext;
      this.usageDataCollector = usageDataCollector;
      this.productModel = modelFactory.createProductModel(downloader);
      
      // products with nothing to download start out deselected
      for(AvailableProduct prod : productModel.getAvailable())
      {
         if(prod.getDownloadSize() == 0)
         {
            prod.setSelected(false);
         }
      }
      this.productTableFormat = modelFactory.createDownloadProductTableFormat(productModel);
      this.downloadFolderModel = downloadFolderModel;
      this.downloader = downloader;
      // Adapter that presents the File-valued folder model as absolute path strings. It keeps no
      // state of its own, and every read and write goes straight to downloadFolderModel. For
      // example, set("/tmp/dl") stores new File("/tmp/dl"), and get() then returns that file's
      // absolute path.
      this.fileSystem = modelFactory.createFileSystem(downloader, new DefaultedModel<String>()
      {
         @Override
         public String getDefault()
         {
            return downloadFolderModel.getDefault().getAbsolutePath();
         }

         @Override
         public String get()
         {
            return downloadFolderModel.get().getAbsolutePath();
         }

         @Override
         public void set(String absolutePath)
         {
            downloadFolderModel.set(new File(absolutePath));
         }
      });
      this.selectedPlatforms = selectedPlatforms;
   }

   @Override
   protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory)
   {
      // Wraps the downloader in a new model because the step takes a Model; the value it holds is
      // fixed.
      addStep(commandStepFactory.createCheckIfNoProductsStep(new ModelImpl<>(downloader)));
      addStep(commandStepFactory.createWarnIfNotEnoughAvailableSpaceStep(fileSystem));
      addStep(panelStepBuilder.buildDownloadProductSelectionStep(productModel, productTableFormat));
   }

   @Override
   protected String evaluateWorkflow(final InstallWizardProperties properties)
   {
      // The text is built from the current folder, the downloader and the selected platforms, so
      // it changes when the folder or the platform selection changes.
      return installWizardContext.buildDownloadConfirmationText(downloadFolderModel.get(), downloader, selectedPlatforms);
   }

   @Override
   protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties properties)
   {

      // Runs on every branch creation, so the recorded data reflects the selection at that moment.
      collectUdcData();
      return workflowFactory.createDownloadConfirmationPanelWorkflow(downloader,
                                                                     installWizardContext,
                                                                     downloadFolderModel,
                                                                     fileSystem,
                                                                     selectedPlatforms);
   }

   /**
    * Replaces the per-product usage data: the clear key is removed first, then one entry is added
    * for each available product, whether selected or not.
    */
   private void collectUdcData()
   {
      usageDataCollector.removeData(PRODUCT_DATA_CLEAR_PRODUCT_DATA);
      for(final AvailableProduct product : productModel.getAvailable())
      {
         // A fresh EnumMap keyed by UsageDataCollectorKey is made for each product, so no two
         // added entries are the same map object.
         final Map<UsageDataCollectorKey, Object> productData = new EnumMap<>(UsageDataCollectorKey.class);
         productData.put(PRODUCT_DATA_NAME, product.getName());
         productData.put(PRODUCT_DATA_VERSION, product.getVersion());
         productData.put(PRODUCT_DATA_BASE_CODE, product.getProductBaseCode());
         productData.put(PRODUCT_DATA_BIT_CODE, product.getProductNumber());
         productData.put(PRODUCT_DATA_SELECTED, product.isSelected());
         productData.put(PRODUCT_DATA_DOWNLOADABLE, product.getDownloadSize() != 0);
         usageDataCollector.addData(PRODUCT_DATA_ADD_PRODUCT_DATA, productData);
      }
   }
}
