/*
 * Shows a panel for verifying the user's email address and password, then branches to the login
 * workflow. The email, password and activation key models come from the caller and are passed on
 * unchanged to the login workflow. Values entered in the panel therefore reach the login step
 * through the same model instances. The email value is returned as this workflow's result.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

public final class EmailVerificationWorkflow extends AbstractBranchingInstallWorkflow<String>
{
   private final Model<String> emailModel;
   private final Model<String> passwordModel;
   private final Model<String> activationKeyModel;

   public EmailVerificationWorkflow(InstallModelFactory modelFactory,
                                    InstallCommandStepFactory commandStepFactory,
                                    InstallWorkflowFactory workflowFactory,
                                    Model<String> emailModel,
                                    Model<String> passwordModel,
                                    Model<String> activationKeyModel,
                                    Properties properties)
   {
      super(modelFactory, commandStepFactory, workflowFactory, properties);
      this.emailModel = emailModel;
      this.passwordModel = passwordModel;
      this.activationKeyModel = activationKeyModel;
   }

   @Override
   protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory)
   {
      addStep(panelStepBuilder.buildVerifyEmailAddressPanelStep(emailModel, passwordModel));
   }

   @Override
   protected String evaluateWorkflow(final InstallWizardProperties properties)
   {
      // Only the email determines the result; changing the password alone leaves the value the
      // same.
      return emailModel.get();
   }

   @Override
   protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties properties)
   {
      return workflowFactory.createEmailVerificationLoginWorkflow(properties, emailModel, passwordModel, activationKeyModel);
   }
}
