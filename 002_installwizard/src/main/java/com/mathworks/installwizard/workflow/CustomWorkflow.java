/*
 * Asks for the installation folder and runs its checks in order: no products, non-English and
 * invalid characters, root directory, existence, folder creation, write permission and overwrite.
 * After those checks it adds DWS archives for the derived download folder and warns when space is
 * short. The folder, displayed folder and file system models are all built from the installer's
 * available products and the same folder model. Evaluation stores the chosen folder as the root in
 * the wizard properties and returns confirmation text as the branch key. The branch is product
 * selection for that folder.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.input.DownloadLocationUtility;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

/**
 * Ask for target root and find installable products.
 */
final class CustomWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Installer installer;
    private final DefaultedModel<String> folderModel;
    private final DefaultedModel<File> downloadFolderModel;
    private final DefaultedModel<String> displayedFolderModel;
    private final FileSystem fileSystem;
    /**
     * Its value is appended after the products heading in the confirmation text.
     */
    private final Model<String> licenseFileContentsModel = new ModelImpl<>();
    private ValidatedFik validatedFik;
    private InstallWizardContext installWizardContext;


    CustomWorkflow(final InstallModelFactory modelFactory,
                   final InstallCommandStepFactory commandStepFactory,
                   final InstallWorkflowFactory workflowFactory,
                   final Installer installer,
                   final Properties commandlineProperties,
                   final ValidatedFik validatedFik,
                   final InstallWizardContext installWizardContext
    ) {
        super(modelFactory, commandStepFactory, workflowFactory, commandlineProperties);
        this.installer = installer;
        this.validatedFik = validatedFik;

        this.installWizardContext = installWizardContext;

        // The displayed folder model and the file system are built from this same model below.
        folderModel = modelFactory.createInstallFolderModel(this.installer.getAvailableProducts());

        // Computed on each get from the current folder: its archives subfolder, resolved by
        // DownloadLocationUtility. For example, folder /opt/app gives the location derived from
        // /opt/app/archives. Set does nothing and the default is null.
        downloadFolderModel = new DefaultedModel<File>() {

            @Override public File get() {
                return DownloadLocationUtility.getPathForReadingArchives(FileUtils.getFile(folderModel.get(), "archives"));
            }

            @Override public void set(final File file) {}

            @Override public File getDefault() {
                return null;
            }
        };

        displayedFolderModel = modelFactory.createDisplayedFolderModel(folderModel, this.installer.getAvailableProducts());
        fileSystem = modelFactory.createFileSystem(this.installer, folderModel);
    }


    @Override
    final protected void construct(final PanelStepBuilder panelStepBuilder,
                                   final InstallCommandStepFactory commandStepFactory
    ) {
        // Checks for available products before any folder panel is shown.
        addStep(commandStepFactory.createCheckIfNoProductsStep(new ModelImpl<>(installer)));

        addStep(panelStepBuilder.buildFolderSelectionStep(displayedFolderModel));

        addStep(commandStepFactory.createCheckPathForNonEnglishCharactersStep(folderModel));

        addStep(commandStepFactory.createCheckPathForInvalidCharactersStep(displayedFolderModel));

        addStep(commandStepFactory.createVerifyRootDirectoryStep(folderModel));

        addStep(commandStepFactory.createCheckPathForExistenceStep(displayedFolderModel));

        addStep(commandStepFactory.createCreateFolderIfItDoesNotAlreadyExistStep(folderModel));

        addStep(commandStepFactory.createCheckWritePermissionsStep(folderModel));

        addStep(commandStepFactory.createCheckIfOverwriteImpossibleStep(folderModel, installer));

        // DWS archives are added only after all folder checks, and the space warning last uses the
        // file system built on the folder.
        addStep(commandStepFactory.createAddDWSArchivesInDestinationStep(downloadFolderModel, installer, validatedFik));

        addStep(commandStepFactory.createWarnIfNotEnoughAvailableSpaceStep(fileSystem));
    }

    @Override
    protected final String evaluateWorkflow(final InstallWizardProperties installWizardProperties) {
        final String path = folderModel.get();
        // Each evaluation writes the chosen folder into the wizard properties as the root.
        installWizardProperties.setRoot(path);
        // The confirmation text includes the folder, so a different folder gives a different
        // branch key.
        return getText();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties commandlineProperties) {
        // folderModel itself is passed as the destination model, with a new false model as
        // fromCustomPath.
        return workflowFactory.createProductSelectionWorkflow(commandlineProperties,
                                                              this.installer,
                                                              validatedFik,
                                                              installWizardContext,
                                                              folderModel,
                                                              fileSystem, new ModelImpl<>(false));
    }

    private String getText() {
        // The text is the confirm-directory label, the folder, a blank line, the products label,
        // then the license contents value, joined by the system line separator.
        final String lineSeparator = System.getProperty("line.separator");
        return new StringBuilder(WizardResourceKeys.CONFIRM_DIR.getString())
                .append(lineSeparator)
                .append(folderModel.get())
                .append(lineSeparator)
                .append(lineSeparator)
                .append(WizardResourceKeys.CONFIRM_PRODUCTS.getString())
                .append(lineSeparator)
                .append(licenseFileContentsModel.get())
                .toString();
    }

}
