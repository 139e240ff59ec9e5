/*
 * Shows a single panel where the user chooses between installing and downloading only, then picks
 * the next workflow from that choice. The choice is held in installSwitch, which evaluateWorkflow
 * returns and createNewBranch reads again. Choosing install leads to the excess-entitlements
 * workflow when hasExcessEntitlements holds a non-empty string, and otherwise to entitlement
 * selection. Choosing download only leads to download folder selection. Each branch also records
 * SESSION_DATA_DOWNLOAD_ONLY in the usage data collector: false for both install branches and true
 * for download only.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

import static com.mathworks.install.udc.UsageDataCollectorKey.SESSION_DATA_DOWNLOAD_ONLY;

public final class DownloadInstallWorkflow extends AbstractBranchingInstallWorkflow<Boolean>
{
   private final Model<Boolean> installSwitch;
   private final UsageDataCollector usageDataCollector;
   private final Model<String> hasExcessEntitlements;
   private final Model<MWAEntitlement[]> entitlements;
   private final Model<String> token;

   DownloadInstallWorkflow(InstallModelFactory modelFactory,
                           InstallCommandStepFactory commandStepFactory,
                           InstallWorkflowFactory workflowFactory,
                           Properties properties,
                           Model<Boolean> installSwitch,
                           Model<MWAEntitlement[]> entitlements,
                           Model<String> token,
                           UsageDataCollector usageDataCollector,
                           Model<String> hasExcessEntitlements)
   {
      super(modelFactory, commandStepFactory, workflowFactory, properties);
      this.entitlements = entitlements;
      this.token = token;
      this.installSwitch = installSwitch;
      this.usageDataCollector = usageDataCollector;
      this.hasExcessEntitlements = hasExcessEntitlements;
   }

   @Override
   protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory)
   {
      addStep(panelStepBuilder.buildDownloadInstallPanelStep(installSwitch));
   }

   @Override
   protected Boolean evaluateWorkflow(final InstallWizardProperties properties)
   {
      return installSwitch.get();
   }

   @Override
   protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties properties)
   {
      // Checked first, so when install is chosen and hasExcessEntitlements is non-empty, the
      // excess-entitlements path takes precedence over plain entitlement selection.
      if(installSwitch.get()  && !hasExcessEntitlements.get().isEmpty())
      {
         usageDataCollector.addData(SESSION_DATA_DOWNLOAD_ONLY, false);
         return workflowFactory.createHasExcessEntitlementsWorkflow(token.get(), properties, hasExcessEntitlements);
      }
      else
      {
         if(installSwitch.get())
         {
            usageDataCollector.addData(SESSION_DATA_DOWNLOAD_ONLY, false);
            return workflowFactory.createEntitlementSelectionWorkflow(entitlements.get(), token.get(), properties);
         }
         else
         {
            usageDataCollector.addData(SESSION_DATA_DOWNLOAD_ONLY, true);
            // Only the token value is passed here; the download path takes neither the
            // entitlements nor the excess-entitlements model.
            return workflowFactory.createDownloadFolderSelectionWorkflow(token.get(), properties);
         }
      }
   }
}
