/*
 * Runs the typical install path. It first checks that there are products, then lets the user pick
 * an install folder and validates it step by step: characters, root, existence, creation, write
 * permission, possible overwrites, archives, space and controlling products. When the key cannot
 * activate, it also asks for and validates a license file. On evaluation it writes the chosen root
 * into the wizard properties and returns confirmation text plus the license contents. The next
 * branch is an installation workflow that receives the current install options, with the
 * license-file options given those contents first.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.InstallOptionType;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

final class TypicalWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Installer install;
    private final ValidatedFik validatedFik;
    private final DownloadManager downloadManager;
    private final DefaultedModel<String> folderModel;
    /**
     * Derived from folderModel; some path checks read this displayed form while others read the
     * underlying folder model.
     */
    private final DefaultedModel<String> displayedFolderModel;
    private final FileSystem fileSystem;
    private final InstallWizardContext context;
    private final Model<String> licenseFilePathModel;
    private final Model<String> licenseFileContentsModel = new ModelImpl<String>();

    TypicalWorkflow(
            final InstallModelFactory modelFactory,
            final InstallCommandStepFactory commandStepFactory,
            final InstallWorkflowFactory workflowFactory,
            final Installer install,
            final Properties options,
            final ValidatedFik validatedFik,
            final InstallWizardContext context,
            final DownloadManager downloadManager
    ) {
        super(modelFactory, commandStepFactory, workflowFactory, options);
        this.downloadManager = downloadManager;
        // The folder model must be created before the displayed folder model and the file system
        // on the next two lines, because both are built from it.
        folderModel = modelFactory.createFolderModel();
        displayedFolderModel = modelFactory.createDisplayedFolderModel(folderModel);
        fileSystem = modelFactory.createFileSystem(install, folderModel, downloadManager);
        this.context = context;
        licenseFilePathModel = modelFactory.createLicenseFileModel();
        this.install = install;
        this.validatedFik = validatedFik;
    }

    /**
     * The overriding createNewBranch delegates here once the license context is set. The download
     * manager comes from the field, not from a parameter.
     */
    Workflow createNewBranch(
            final InstallWorkflowFactory workflowFactory,
            final Installer installer,
            final File root,
            final ValidatedFik validatedFik,
            final InstallWizardContext context,
            final Properties options,
            final InstallOption[] installOptions) {
        return workflowFactory.createInstallationWorkflow(installer, root, context, options, validatedFik,
                installOptions, downloadManager);
    }

    @Override
    protected final void construct(PanelStepBuilder builder, InstallCommandStepFactory commandStepFactory) {
        // This runs before the folder panel, so the no-products check happens before any folder is
        // asked for.
        addStep(commandStepFactory.createCheckIfNoProductsStep(install));
        addStep(builder.buildFolderSelectionStep(displayedFolderModel));
        addStep(commandStepFactory.createCheckPathForNonEnglishCharactersStep(folderModel));
        addStep(commandStepFactory.createCheckPathForInvalidCharactersStep(displayedFolderModel));
        // The root and existence checks come before the step that creates the folder, and the
        // write-permission check comes after it, so permission is tested on a folder that then
        // exists.
        addStep(commandStepFactory.createVerifyRootDirectoryStep(folderModel));
        addStep(commandStepFactory.createCheckPathForExistenceStep(displayedFolderModel));
        addStep(commandStepFactory.createCreateFolderIfItDoesNotAlreadyExistStep(folderModel));
        addStep(commandStepFactory.createCheckWritePermissionsStep(folderModel));
        addStep(commandStepFactory.createCheckIfOverwriteImpossibleStep(folderModel, install));
        // This step receives the validated key as well as the folder and installer, unlike the
        // checks around it.
        addStep(commandStepFactory.createAddDWSArchivesInDestinationStep(folderModel, install, validatedFik));
        addStep(commandStepFactory.createWarnIfNotEnoughAvailableSpaceStep(fileSystem));
        addStep(commandStepFactory.createCheckOverwritesStep(folderModel, install));
        addStep(commandStepFactory.createCheckControllingProductsStep(install, folderModel, downloadManager));
        // Same pairing as the product-selection stage: the license path panel and its validation
        // are added only when the key cannot activate.
        if (!validatedFik.canActivate()) {
            addStep(builder.buildLicenseFilePanelStep(licenseFilePathModel));
            addStep(commandStepFactory.createValidateLicenseFileStep(licenseFilePathModel, licenseFileContentsModel));
        }
    }

    @Override
    protected final String evaluateWorkflow(final InstallWizardProperties custom) {
        // As a side effect, this stores the chosen folder as the root in the given properties
        // before the confirmation text is built.
        custom.setRoot(folderModel.get());
        return getText();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties custom) {
        // The same options array is edited below and passed to the installation branch, so the
        // license context set here reaches that branch.
        final InstallOption[] installOptionsForCurrentProductSelection = install
                .getInstallOptionsForCurrentProductSelection();
        for (InstallOption installOption : installOptionsForCurrentProductSelection) {
            if (InstallOptionType.CLIENT_LICENSE_FILE.equals(installOption.getType())
                    || InstallOptionType.SERVER_LICENSE_FILE.equals(installOption.getType())
                    || InstallOptionType.SERVER_AND_CLIENT_LICENSE_FILE.equals(installOption.getType()))
                installOption.setContext(licenseFileContentsModel.get());
        }
        // The root is rebuilt from the folder model at branch time, so it matches the value stored
        // by evaluateWorkflow only if the folder has not changed in between.
        return createNewBranch(workflowFactory, install, new File(folderModel.get()), validatedFik,
                context, custom, installOptionsForCurrentProductSelection);
    }

    /**
     * The text is the confirmation text for the current folder with the raw license contents
     * appended after it, the same layout the product-selection stage produces.
     */
    private String getText() {
        final StringBuilder builder = new StringBuilder(context.buildConfirmationText(new File(folderModel.get()),
                install, downloadManager));
        builder.append(licenseFileContentsModel.get());
        return builder.toString();
    }
}
