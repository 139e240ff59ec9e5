/*
 * Runs the custom installation path: it checks that products exist, has the user pick a folder,
 * validates and prepares that folder, adds DWS archives there, and warns about disk space. It then
 * branches into product selection. folderModel and displayedFolderModel are two models of the
 * folder, the second built from the first by the model factory, and different checks read
 * different ones. The file system built from the installer, folderModel and download manager is
 * shared by the space warning step and the product selection branch.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class CustomWorkflow extends AbstractBranchingInstallWorkflow<String> {
    /**
     * Folder model read by the non-English character, root, create, write permission, overwrite
     * and archive steps, and stored as the install root.
     */
    private final DefaultedModel<String> folderModel;
    /**
     * Built from folderModel; the folder panel, the invalid character check and the existence
     * check read this one.
     */
    private final DefaultedModel<String> displayedFolderModel;

    private final Model<String> licenseFileContentsModel = new ModelImpl<>();

    private final Installer install;
    private final FileSystem fileSystem;
    private final DownloadManager downloadManager;

    private ValidatedFik validatedFik;
    private InstallWizardContext installWizardContext;

    CustomWorkflow(final InstallModelFactory factory,
                   final InstallCommandStepFactory cmdFactory,
                   final InstallWorkflowFactory workflowFactory,
                   final Installer install,
                   final Properties defaultValues,
                   final DownloadManager downloadManager,
                   final ValidatedFik validatedFik,
                   final InstallWizardContext installWizardContext) {
        super(factory, cmdFactory, workflowFactory, defaultValues);

        this.downloadManager = downloadManager;

        this.install = install;
        this.validatedFik = validatedFik;
        this.installWizardContext = installWizardContext;
        this.folderModel = factory.createFolderModel();
        // Must follow the assignment of folderModel, because it is built from it.
        this.displayedFolderModel = factory.createDisplayedFolderModel(folderModel);

        // Built from the same folderModel the user edits, so the space warning and product
        // selection use the chosen folder.
        this.fileSystem = factory.createFileSystem(this.install, folderModel, downloadManager);
    }

    // Required steps for custom installation
    @Override
    protected final void construct(final PanelStepBuilder panelFactory,
                                   final InstallCommandStepFactory commandFactory) {

        //Check that there are products before asking user to pick folder
        addStep(commandFactory.createCheckIfNoProductsStep(this.install));

        // User picks installation folder
        addStep(panelFactory.buildFolderSelectionStep(displayedFolderModel));

        //Verify if folder is valid and create folder as needed
        addStep(commandFactory.createCheckPathForNonEnglishCharactersStep(folderModel));
        // Folder creation comes after all the path checks, and the write permission and overwrite
        // checks come after creation, so they run against a folder that the previous step created
        // if it was missing.
        addStep(commandFactory.createCheckPathForInvalidCharactersStep(displayedFolderModel));
        addStep(commandFactory.createVerifyRootDirectoryStep(this.folderModel));
        addStep(commandFactory.createCheckPathForExistenceStep(displayedFolderModel));
        addStep(commandFactory.createCreateFolderIfItDoesNotAlreadyExistStep(this.folderModel));
        addStep(commandFactory.createCheckWritePermissionsStep(this.folderModel));
        addStep(commandFactory.createCheckIfOverwriteImpossibleStep(this.folderModel, this.install));

        //Add DWS archives in the specified destination folder
        addStep(commandFactory.createAddDWSArchivesInDestinationStep(this.folderModel, this.install, this.validatedFik));

        //Warn user if there is not enough available space
        addStep(commandFactory.createWarnIfNotEnoughAvailableSpaceStep(this.fileSystem));
    }

    @Override
    protected final String evaluateWorkflow(final InstallWizardProperties workflowResults) {
        // Side effect: records the chosen folder as the install root every time the workflow is
        // evaluated.
        workflowResults.setRoot(folderModel.get()); //Store the root of the install path

        // The returned text contains the folder, so choosing a different folder changes the
        // result.
        return getText();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory,
                                       final Properties defaultValues) {
        // Hands over folderModel itself, not its current value, so product selection works on the
        // same folder model.
        return workflowFactory.createProductSelectionWorkflow(defaultValues, this.downloadManager,
                this.install, this.validatedFik, this.installWizardContext, this.folderModel,
                this.fileSystem);
    }

    // Confirmation text listing the install folder and the products
    private String getText() {
        // Uses the platform line separator, which is CRLF on Windows and LF on Unix-like systems.
        final String lineSeparator = System.getProperty("line.separator");
        // Layout: directory heading, folder, a blank line, products heading, then the contents of
        // licenseFileContentsModel.
        final StringBuilder sb = new StringBuilder(ResourceKeys.CONFIRM_DIR.getString()).
                append(lineSeparator).
                append(folderModel.get()).append(lineSeparator).append(lineSeparator).
                append(ResourceKeys.CONFIRM_PRODUCTS.getString()).append(lineSeparator).
                append(licenseFileContentsModel.get());

        return sb.toString();
    }
}
