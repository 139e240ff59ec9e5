/*
 * Builds the typical-install wizard branch: it queues either a folder chooser or a conflict check,
 * then a chain of path, permission, space, overwrite and controlling-product checks, and a license
 * file panel with validation when the key needs one. The folder models and the license contents
 * model are shared state, written by those steps and read afterwards by evaluateWorkflow and
 * createNewBranch. evaluateWorkflow stores the chosen root in the properties and returns
 * confirmation text with the license contents appended. createNewBranch copies those contents into
 * each license-file install option and hands off to an installation workflow for the chosen
 * folder.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.InstallOptionType;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.Registry;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

final class TypicalWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Installer install;
    private final ValidatedFik validatedFik;
    /**
     * The real install folder, read by the creation, permission, overwrite and controlling-product
     * steps; displayedFolderModel is built from it and feeds the folder panel, invalid-character
     * and existence checks.
     */
    private final DefaultedModel<String> folderModel;
    private final DefaultedModel<String> displayedFolderModel;
    private final FileSystem fileSystem;
    private final InstallWizardContext context;
    private final Model<String> licenseFilePathModel;
    /**
     * Filled by the license validation step when a license file is required; read as text in
     * getText and as the context of license-file options in createNewBranch.
     */
    private final Model<String> licenseFileContentsModel = new ModelImpl();
    private Platform platform;
    private Registry registry;
    private DefaultedModel<File> downloadFolderModel;

    TypicalWorkflow(
        InstallModelFactory modelFactory,
        InstallCommandStepFactory commandStepFactory,
        InstallWorkflowFactory workflowFactory,
        Installer install,
        Properties targetProperties,
        ValidatedFik validatedFik,
        InstallWizardContext context, Platform platform, Registry registry) {
        super(modelFactory, commandStepFactory, workflowFactory, targetProperties);
        this.platform = platform;
        this.registry = registry;
        this.install = install;
        folderModel = modelFactory.createInstallFolderModel(install.getAvailableProducts());
        displayedFolderModel = modelFactory.createDisplayedFolderModel(folderModel, install.getAvailableProducts());
        // The space warning step reads this view built from install and folderModel.
        fileSystem = modelFactory.createFileSystem(install, folderModel);
        // Derived model with no stored value: get is recomputed from folderModel on every call, so
        // it follows later folder changes.
        downloadFolderModel = new DefaultedModel<File>() {
            @Override
            public File getDefault() {
                return null;
            }

            @Override
            public File get() {
                // For example, an install folder of /opt/app gives /opt/app/archives.
                return FileUtils.getFile(folderModel.get(), "archives");
            }

            @Override
            public void set(File object) {
                
            }
        };
        this.context = context;
        licenseFilePathModel = modelFactory.createLicenseFileModel();
        this.validatedFik = validatedFik;
    }

    /**
     * The overriding instance method below delegates here, adding a fresh ModelImpl(false) as the
     * last argument where InstallOptionsWorkflow passes its lnuOnly model.
     */
    static Workflow createNewBranch(
        InstallWorkflowFactory workflowFactory,
        Installer install, File destination, ValidatedFik validatedFik,
        InstallWizardContext context, Properties properties, InstallOption[] installOptions) {
        return workflowFactory.createInstallationWorkflow(
            install, destination, context, properties, validatedFik, installOptions, new ModelImpl(false));
    }

    @Override
    protected final void construct(PanelStepBuilder builder, InstallCommandStepFactory factory) {
        addStep(factory.createCheckIfNoProductsStep(new ModelImpl<Installer>(install)));
        // When the configuration lets the folder change, the user picks it; otherwise the fixed
        // folder is only checked for conflicts.
        if (context.getInstallConfiguration().canChangeFolder(platform, registry, install)) {
            addStep(builder.buildFolderSelectionStep(displayedFolderModel));
        }
        else {
            addStep(factory.createCheckForFolderConflictStep(folderModel));
        }
        // Non-English, root, creation, permission and overwrite checks use folderModel, while the
        // invalid-character and existence checks use displayedFolderModel.
        addStep(factory.createCheckPathForNonEnglishCharactersStep(folderModel));
        addStep(factory.createCheckPathForInvalidCharactersStep(displayedFolderModel));
        addStep(factory.createVerifyRootDirectoryStep(folderModel));
        addStep(factory.createCheckPathForExistenceStep(displayedFolderModel));
        addStep(factory.createCreateFolderIfItDoesNotAlreadyExistStep(folderModel));
        addStep(factory.createCheckWritePermissionsStep(folderModel));
        addStep(factory.createCheckIfOverwriteImpossibleStep(folderModel, install));
        // The archives destination is resolved from folderModel when the step reads it, so it
        // reflects the folder chosen above.
        addStep(factory.createAddDWSArchivesInDestinationStep(downloadFolderModel, install, validatedFik));
        addStep(factory.createWarnIfNotEnoughAvailableSpaceStep(fileSystem));
        // Overwrite checks are added only when the folder could be chosen; an MCR usage id selects
        // its own variant.
        if (context.getInstallConfiguration().canChangeFolder(platform, registry, install)) {
            if (isMCR()) {
                addStep(factory.createCheckOverwritesForMCRStep(folderModel, install));
            }
            else {
                addStep(factory.createCheckOverwritesStep(folderModel, install));
            }
        }
        addStep(factory.createCheckControllingProductsStep(install, folderModel));
        // Without a required license file, no step fills licenseFileContentsModel.
        if (validatedFik.requiresLicenseFile()) {
            addStep(builder.buildLicenseFilePanelStep(licenseFilePathModel));
            addStep(factory.createValidateLicenseFileStep(licenseFilePathModel, licenseFileContentsModel));
        }
    }
    
    @Override
    protected final String evaluateWorkflow(InstallWizardProperties properties) {
        // Records the chosen folder as the root before the text is built.
        properties.setRoot(folderModel.get());
        return getText();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties properties) {
        // Options depend on the current product selection, so they are read when the branch is
        // created.
        InstallOption[] options = install.getInstallOptionsForCurrentProductSelection();
        for (InstallOption option : options) {
            // Only the three license-file option types receive the license contents as context;
            // other options pass through unchanged.
            if (InstallOptionType.CLIENT_LICENSE_FILE.equals(option.getType()) || 
                InstallOptionType.SERVER_LICENSE_FILE.equals(option.getType()) || 
                InstallOptionType.SERVER_AND_CLIENT_LICENSE_FILE.equals(option.getType())) {
                option.setContext(licenseFileContentsModel.get());
            }
        }
        return createNewBranch(
            workflowFactory, install, new File(folderModel.get()),
            validatedFik, context, properties, options);
    }

    private String getText() {
        // Confirmation text for the folder and installer, followed directly by the license
        // contents with no separator.
        StringBuilder builder =
            new StringBuilder(context.buildConfirmationText(new File(folderModel.get()), install));

        builder.append(licenseFileContentsModel.get());
        return builder.toString();
    }

    private boolean isMCR() {
        // True only when the usage id for this architecture and the available products is exactly
        // "mcr".
        return context.getInstallConfiguration().
            getUsageId(platform.getArchString(), install.getAvailableProducts()).equals("mcr");
    }
}
