/*
 * Logs in with the email and password collected earlier, then moves on to the activation key
 * check. The login step writes the token, a code-verification flag and a two-step verification
 * message into models created here. evaluateWorkflow copies the token and email into the wizard
 * properties and returns the token. createNewBranch passes the token and the activation key value
 * to the next workflow.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

public final class EmailVerificationLoginWorkflow extends AbstractBranchingInstallWorkflow<String>
{
   private final Model<String> emailModel;
   private final Model<String> passwordModel;
   private final Model<String> activationKeyModel;
   private final Model<String> tokenModel;
   private final Model<Boolean> requiresCodeVerificationModel;
   private Model<String> twoSVMessage;


   public EmailVerificationLoginWorkflow(InstallModelFactory modelFactory,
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
      this.tokenModel = new ModelImpl<>();
      // Starts as false, and the message starts empty, so both hold a value even if the login step
      // never writes them.
      this.requiresCodeVerificationModel = new ModelImpl<>(false);
      this.twoSVMessage = new ModelImpl<>("");
   }

   @Override
   protected void construct(PanelStepBuilder panelStepBuilder, InstallCommandStepFactory commandStepFactory)
   {
      addStep(commandStepFactory.createLoginStep(emailModel, passwordModel, tokenModel, requiresCodeVerificationModel, twoSVMessage));
   }

   @Override
   protected String evaluateWorkflow(final InstallWizardProperties properties)
   {
      // Stores the token and email in the shared properties as a side effect of evaluation, so
      // they are set each time this workflow is evaluated.
      properties.setToken(tokenModel.get());
      properties.setEmail(emailModel.get());
      return tokenModel.get();
   }

   @Override
   protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties properties)
   {
      return workflowFactory.createHasActivationKeyWorkflow(activationKeyModel.get(),  tokenModel.get(), properties);
   }
}
