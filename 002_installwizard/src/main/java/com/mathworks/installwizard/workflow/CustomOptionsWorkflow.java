/*
 * Collects the options for a custom installation. When a license service option is offered, it
 * shows the license service panel and validates that choice. It always shows the shortcut panels,
 * and it checks a symbolic link folder only when that option is selected. The constructor clones
 * the options array and builds one option model for each recognised option type. The branch key is
 * built from every option's context and selection, and the branch passes the same options on to
 * the installation workflow.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.service.Service;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallOptionModelAdapter;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.licensefiles.LicenseLocationFactory;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.Condition;

import java.io.File;
import java.util.Properties;

/**
 * Perform a custom installation, giving the user a series of choices
 * regarding installation options.
 */
final class CustomOptionsWorkflow extends AbstractBranchingInstallWorkflow<String> {

    private final Installer installer;
    private final File installationFolder;
    private final InstallWizardContext installWizardContext;
    private final ValidatedFik validatedFik;
    private final InstallOption[] installOptions;
    /**
     * Each option model stays null when its option type is absent from the array.
     */
    private InstallOptionModel desktopOption;
    private InstallOptionModel startMenuOption;
    /**
     * Set only when a LICENSE_SERVICE option is present; controls whether the license service
     * panel and its validation are added.
     */
    private boolean installingLicenseService;
    private InstallOptionModel licenseServiceOption;
    private final Service licenseManagerService;
    private InstallOptionModel symbolicLinkOption;
    private LicenseLocationFactory licenseLocationFactory;
    private DefaultedModel<String> symbolicLinkModel;

    CustomOptionsWorkflow(final InstallModelFactory modelFactory,
                          final InstallCommandStepFactory commandStepFactory,
                          final InstallWorkflowFactory workflowFactory,
                          final Installer installer, final File installationFolder, final InstallWizardContext installWizardContext,
                          final Properties commandlineProperties, final ValidatedFik validatedFik,
                          final InstallOption[] options, final Service licenseManagerService, final LicenseLocationFactory licenseLocationFactory) {
        super(modelFactory, commandStepFactory, workflowFactory, commandlineProperties);
        this.installer = installer;
        this.installationFolder = installationFolder;
        this.installWizardContext = installWizardContext;
        this.validatedFik = validatedFik;
        // The shallow clone keeps later changes to the caller's array out, but the InstallOption
        // elements are shared, not copied.
        this.installOptions = options.clone();
        this.licenseManagerService = licenseManagerService;
        this.licenseLocationFactory = licenseLocationFactory;
        // Unrecognised types are ignored, and a repeated type replaces the model built for the
        // earlier one.
        for (InstallOption option : this.installOptions) {
            switch (option.getType()) {
                case DESKTOP_SHORTCUT:
                    desktopOption = modelFactory.createDesktopOptionModel(option);
                    break;

                case START_MENU_SHORTCUT:
                    startMenuOption = modelFactory.createStartMenuOptionModel(option);
                    break;

                case LICENSE_SERVICE:
                    this.installingLicenseService = true;
                    licenseServiceOption = modelFactory.createLicenseServiceModel(option);
                    break;

                case SYMBOLIC_LINK:
                    symbolicLinkOption = modelFactory.createSymbolicLinkOptionModel(option);
                    // The adapter exposes the symbolic link option as a string model for the path
                    // check steps; it stays null without a SYMBOLIC_LINK option.
                    this.symbolicLinkModel = new InstallOptionModelAdapter(symbolicLinkOption);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder,
                             final InstallCommandStepFactory commandStepFactory
    ) {
        if (installingLicenseService) {
            // The license file location is derived from the installation folder's absolute path
            // and shown in the panel as a File.
            String fileName = licenseLocationFactory.getNetworkServerLicenseLocation(installationFolder
                    .getAbsolutePath()).getLicenseLocation();
            addStep(panelStepBuilder.buildLicenseServicePanelStep(licenseServiceOption,
                                                                  licenseManagerService.getDisplayName(),
                                                                  licenseManagerService.getLocation(installationFolder),
                                                                  new File(fileName)));
            // Validation follows the panel, so it checks the selection just made.
            addStep(commandStepFactory.createValidateLicenseServerSelectionStep(licenseServiceOption, licenseManagerService, installationFolder));
        }
        // Both panels are built unconditionally, so the builder may receive null option models
        // when those types are absent.
        addStep(panelStepBuilder.buildInstallationOptionsStep(desktopOption, startMenuOption));
        addStep(panelStepBuilder.buildSymlinkOnlyInstallationOptionsStep(symbolicLinkOption));
        // Each symbolic link check runs under the condition in addSymbolicLinkStep, in the order
        // added: non-English characters, invalid characters, root directory, existence, folder
        // creation, then link creation permission.
        addSymbolicLinkStep(commandStepFactory.createCheckPathForNonEnglishCharactersStep(symbolicLinkModel));
        addSymbolicLinkStep(commandStepFactory.createCheckPathForInvalidCharactersStep(symbolicLinkModel));
        addSymbolicLinkStep(commandStepFactory.createVerifyRootDirectoryStep(symbolicLinkModel));
        addSymbolicLinkStep(commandStepFactory.createCheckPathForExistenceStep(symbolicLinkModel));
        addSymbolicLinkStep(commandStepFactory.createCreateFolderIfItDoesNotAlreadyExistStep(symbolicLinkModel));
        addSymbolicLinkStep(commandStepFactory.createCheckSymbolicLinkCreationPermissionsStep(symbolicLinkModel));
    }

    private void addSymbolicLinkStep(final Step step) {
        addConditionalSteps(new Condition() {
            @Override
            public boolean isSatisfied() {
                // The null test covers runs without a SYMBOLIC_LINK option; when symbolicLinkModel
                // is set, symbolicLinkOption is set too, because both are assigned together.
                return symbolicLinkModel != null && symbolicLinkOption.isSelected();
            }
        }, step);
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installWizardProperties) {
        // Example: a desktop context selected and a startmenu context not selected give
        // "desktoptruestartmenufalse", so changing any selection changes the key.
        final StringBuilder branchKey = new StringBuilder();
        for (final InstallOption option : installOptions) {
            branchKey.append(option.getContext()).append(option.isSelected());
        }
        return branchKey.toString();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties commandlineProperties) {
        // A new model holding false is passed as the fromCustomPath argument.
        return workflowFactory.createInstallationWorkflow(installer, installationFolder, installWizardContext, commandlineProperties, validatedFik, installOptions, new ModelImpl<>(false));
	}
}
