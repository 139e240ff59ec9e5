/*
 * Asks for the installation folder and runs a chain of checks on it before moving on to product
 * selection. The constructor derives the real install folder model from the installer's available
 * products, a displayed folder model from that, and a file system model over the installer and
 * folder. The panel edits the displayed model, while most checks read the install folder model.
 * evaluateWorkflow stores the chosen root and returns a confirmation text, and createNewBranch
 * hands the installer, folder, file system and license models to the pre-product-selection
 * workflow.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.Condition;

import java.util.Properties;

final class FolderSelectionWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<Installer> installerModel;
    private final DefaultedModel<String> installFolderModel;
    private final DefaultedModel<String> displayedFolderModel;
    private final FileSystem fileSystem;
    private final Model<Boolean> lnuOnly;
    /**
     * Holds the loaded properties given as a separate argument, not the ones passed to the base
     * class; the interactive-mode condition reads this object.
     */
    private final Properties installerProperties;
    private final Model<String> jitInstallModel;
    /**
     * Read from the loaded properties under ROOTDIR, and null when that key is absent; only the
     * update-source compatibility check uses it.
     */
    private final String installerRoot;
    private ValidatedFik validatedFik;
    private InstallWizardContext installWizardContext;

    FolderSelectionWorkflow(final InstallModelFactory installModelFactory,
                            final InstallCommandStepFactory commandStepFactory,
                            final InstallWorkflowFactory workflowFactory,
                            final Model<Installer> installerModel,
                            final Properties installerProperties,
                            final ValidatedFik validatedFik,
                            final InstallWizardContext installWizardContext,
                            final Model<Boolean> lnuOnly,
                            final Properties loadInstallerProperties,
                            final Model<String> jitInstallModel) {
        super(installModelFactory, commandStepFactory, workflowFactory, installerProperties);

        this.installerModel = installerModel;
        this.validatedFik = validatedFik;
        this.installWizardContext = installWizardContext;
        this.lnuOnly = lnuOnly;
        this.installerProperties = loadInstallerProperties;

        this.installerRoot = loadInstallerProperties.getProperty(PropertyKey.ROOTDIR.get());

        // The installer model must already hold an Installer here, because get() is dereferenced
        // during construction; both folder models are built from its available products.
        this.installFolderModel = installModelFactory.createInstallFolderModel(this.installerModel.get().getAvailableProducts());
        this.displayedFolderModel = installModelFactory.createDisplayedFolderModel(this.installFolderModel, this.installerModel.get().getAvailableProducts());
        this.fileSystem = installModelFactory.createFileSystem(this.installerModel.get(), this.installFolderModel);
        this.jitInstallModel = jitInstallModel;
    }

    @Override
    protected final void construct(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory commandStepFactory) {
        this.addStep(panelStepBuilder.buildFolderSelectionStep(this.displayedFolderModel));

        // Checks run in the order added. Older versions of the selected products are reset first,
        // then the path is checked for characters, with the invalid-character check applied to the
        // displayed text the user typed.
        this.addStep(commandStepFactory.resetAndDeselectOlderVersionsOfSelectedProducts(this.installerModel));
        this.addStep(commandStepFactory.createCheckPathForNonEnglishCharactersStep(this.installFolderModel));
        this.addStep(commandStepFactory.createCheckPathForInvalidCharactersStep(this.displayedFolderModel));

        this.addStep(commandStepFactory.createVerifyRootDirectoryStep(this.installFolderModel));
        // Adds the invalid-directory check only in interactive mode. A missing MODE property
        // counts as interactive because of the default value.
        this.addConditionalSteps(new Condition(){
            public boolean isSatisfied() { return installerProperties.getProperty(PropertyKey.MODE.get(), "interactive").equals("interactive");}
        },
                commandStepFactory.createCheckInvalidInstallationDirectoryStep(this.installFolderModel)
        );
        // The folder is created before the write-permission and overwrite checks, so those checks
        // work on a directory that exists.
        this.addStep(commandStepFactory.createCreateFolderIfItDoesNotAlreadyExistStep(this.installFolderModel));
        this.addStep(commandStepFactory.createCheckWritePermissionsStep(this.installFolderModel));
        this.addStep(commandStepFactory.createCheckIfOverwriteImpossibleStep(this.installFolderModel, this.installerModel));
        // The running-program warning applies only when the installer's flag tested here is false.
        // The condition reads the installer model each time it is evaluated, not at construction.
        this.addConditionalSteps(new Condition() {
                @Override
                public boolean isSatisfied() {
                    return !installerModel.get().isPolyspaceInstallation();
                }
            }, commandStepFactory.createWarningMessageIfMATLABRunning(this.installFolderModel));
        this.addStep(commandStepFactory.createWarnIfNotEnoughAvailableSpaceStep(this.fileSystem));

        this.addStep(commandStepFactory.createCheckIfIncompatibleUpdateSource(this.installFolderModel, this.installerRoot));

    }

    @Override
    protected final String evaluateWorkflow(final InstallWizardProperties installWizardProperties) {
        // Records the actual install folder, not the displayed one, as the wizard root.
        installWizardProperties.setRoot(installFolderModel.get());
        return getText();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties installerProperties) {
        return workflowFactory.createPreProductSelectionWorkflow(installerProperties, this.installerModel.get(), this.validatedFik,
                this.installWizardContext, this.installFolderModel, this.fileSystem, this.lnuOnly, this.jitInstallModel);
    }

    /**
     * Builds the text as the CONFIRM_DIR resource, a line break, the folder, a blank line, then
     * the CONFIRM_PRODUCTS resource. For folder /opt/app this gives the directory prompt,
     * /opt/app, an empty line and the products prompt, joined by the platform line separator.
     */
    private String getText() {
        final String lineSeparator = System.getProperty("line.separator");
        final StringBuilder infoText = new StringBuilder();
        infoText.append(WizardResourceKeys.CONFIRM_DIR.getString());
        infoText.append(lineSeparator);
        infoText.append(installFolderModel.get());
        infoText.append(lineSeparator);
        infoText.append(lineSeparator);
        infoText.append(WizardResourceKeys.CONFIRM_PRODUCTS.getString());
        return infoText.toString();
    }
}
