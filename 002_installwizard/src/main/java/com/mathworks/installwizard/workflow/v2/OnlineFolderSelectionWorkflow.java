/*
 * Lets the user pick an installation folder during online installation, runs a chain of checks and
 * preparations on it, and then branches to the DWS workflow. Two folder models are built from the
 * product array, which is read once in the constructor. The full install path feeds most checks,
 * evaluateWorkflow and the next workflow. The displayed version is what the selection panel is
 * given and what the invalid-character check inspects. The remaining models come from the caller
 * and are passed on unchanged, so later workflows share them.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.Product;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.Condition;

import java.util.Properties;

final class OnlineFolderSelectionWorkflow extends AbstractBranchingInstallWorkflow<String> {

    private final DefaultedModel<String> installFolderModel;
    private final DefaultedModel<String> displayedFolderModel;
    private final Model<ValidatedFik> validatedFik;
    private final InstallWizardContext installWizardContext;
    private final Model<Boolean> lnuOnly;
    /**
     * Read by the interactive-mode condition. It is set from the second Properties argument, while
     * the first one goes only to the superclass.
     */
    private final Properties installerProperties;
    /**
     * Installer root directory, read once from the ROOTDIR property and used only by the
     * incompatible-update-source check.
     */
    private final String installerRoot;
    private final Model<MWAEntitlement> entitlement;
    private final Model<String> loginToken;
    private final Model<String> jitInstallModel;

    OnlineFolderSelectionWorkflow(final InstallModelFactory modelFactory,
                                  final InstallCommandStepFactory commandStepFactory,
                                  final InstallWorkflowFactory factory,
                                  final Properties installerProperties,
                                  final Model<ValidatedFik> validatedFik,
                                  final InstallWizardContext installWizardContext,
                                  final Model<Boolean> lnuOnly,
                                  final Properties installerProperties2,
                                  final Model<String> jitInstallModel,
                                  final Model<MWAEntitlement> entitlement,
                                  final Model<String> loginToken,
                                  final Model<Product[]> productsArrModel) {

        super(modelFactory, commandStepFactory, factory, installerProperties);
        this.validatedFik = validatedFik;
        this.installWizardContext = installWizardContext;
        this.lnuOnly = lnuOnly;
        this.installerProperties = installerProperties2;
        this.installerRoot = installerProperties2.getProperty(PropertyKey.ROOTDIR.get());
        this.entitlement = entitlement;
        this.loginToken = loginToken;
        // Create a new model that contains the full path that the installer will ultimately install into
        this.installFolderModel = modelFactory.createInstallFolderModel(productsArrModel.get());

        // Create another model to be displayed to the user. This model is a mutated model based on the installFolderModel
        // containing product specific information. This model is a cleaner representation of the installation folder
        // to the user.
        this.displayedFolderModel = modelFactory.createDisplayedFolderModel(installFolderModel, productsArrModel.get());
        this.jitInstallModel = jitInstallModel;
    }

    @Override
    protected final void construct(final PanelStepBuilder builder, final InstallCommandStepFactory commandStepFactory) {

        addStep(builder.buildFolderSelectionStep(displayedFolderModel));
        // The non-English check and root verification run on the full path, while the
        // invalid-character check runs on the displayed path.
        addStep(commandStepFactory.createCheckPathForNonEnglishCharactersStep(installFolderModel));
        addStep(commandStepFactory.createCheckPathForInvalidCharactersStep(displayedFolderModel));
        addStep(commandStepFactory.createVerifyRootDirectoryStep(installFolderModel));

        // Only check for an invalid installation directory in interactive mode
        addConditionalSteps(new Condition(){
            @Override
            public boolean isSatisfied() {
                // A missing MODE property counts as interactive, so the check runs by default. Any
                // other value skips it, including "INTERACTIVE", because equals is case-sensitive.
                return installerProperties.getProperty(PropertyKey.MODE.get(), "interactive").equals("interactive");
            }
        }, new Step[]{commandStepFactory.createCheckInvalidInstallationDirectoryStep(installFolderModel)});

        // Comes before the write-permission check, so that check runs against a folder this step
        // creates if it was missing.
        addStep(commandStepFactory.createCreateFolderIfItDoesNotAlreadyExistStep(installFolderModel));
        addStep(commandStepFactory.createCheckWritePermissionsStep(installFolderModel));
        addStep(commandStepFactory.createCheckIfIncompatibleUpdateSource(installFolderModel, installerRoot));
    }

    @Override
    protected final String evaluateWorkflow(final InstallWizardProperties installerProperties) {
        // Stores the full path, not the displayed one, as the installer root, then returns that
        // same path as this workflow's result.
        installerProperties.setRoot(installFolderModel.get());
        return installFolderModel.get();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory factory, final Properties installerProperties) {
        // Passes the installFolderModel object itself rather than its current string, so the next
        // workflow reads the path from the shared model.
        return factory.createDWSWorkflow(installerProperties,
                                         validatedFik,
                                         installWizardContext,
                                         entitlement,
                                         lnuOnly,
                                         jitInstallModel,
                                         loginToken,
                                         installFolderModel);
    }

}
