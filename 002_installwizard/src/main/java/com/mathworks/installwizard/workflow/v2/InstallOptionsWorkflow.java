/*
 * Sets up the install options branch: the constructor copies the options and wraps each desktop
 * shortcut, start menu, license service and symbolic link option in its own model. construct adds
 * a license service panel and validation only when a license service option exists, then the
 * shortcut panel, the symlink panel, and six path checks that apply only while a symbolic link
 * option exists and is selected. evaluateWorkflow summarises every option as text, and
 * createNewBranch passes the same option array and lnuOnly model to an installation workflow.
 */
package com.mathworks.installwizard.workflow.v2;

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
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.Condition;

import java.io.File;
import java.util.Properties;

final class InstallOptionsWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Installer installer;
    private final File installationFolder;
    private final InstallWizardContext installWizardContext;
    private final ValidatedFik validatedFik;
    private final Model<Boolean> lnuOnly;
    /**
     * The array is cloned, but the InstallOption objects inside are the same instances the caller
     * holds.
     */
    private final InstallOption[] installOptions;

    /**
     * Each option model stays null when no option of its type is present.
     */
    private InstallOptionModel desktopOption;
    private InstallOptionModel startMenuOption;
    /**
     * Set only when a LICENSE_SERVICE option is seen; gates the license service panel and
     * validation.
     */
    private boolean installingLicenseService;
    private InstallOptionModel licenseServiceOption;
    private final Service licenseManagerService;
    private InstallOptionModel symbolicLinkOption;
    private LicenseLocationFactory licenseLocationFactory;
    /**
     * String model over symbolicLinkOption for the path checks; null when there is no symbolic
     * link option.
     */
    private DefaultedModel<String> symbolicLinkModel;

    InstallOptionsWorkflow(InstallModelFactory modelFactory,
                           InstallCommandStepFactory commandStepFactory,
                           InstallWorkflowFactory workflowFactory,
                           Installer installer,
                           File installationFolder,
                           InstallWizardContext installWizardContext,
                           Properties targetProperties,
                           ValidatedFik validatedFik,
                           InstallOption[] installOptions,
                           Service licenseManagerService,
                           LicenseLocationFactory licenseLocationFactory,
                           Model<Boolean> lnuOnly) {
        super(modelFactory, commandStepFactory, workflowFactory, targetProperties);
        this.installer = installer;
        this.installationFolder = installationFolder;
        this.installWizardContext = installWizardContext;
        this.validatedFik = validatedFik;
        this.lnuOnly = lnuOnly;
        this.installOptions = installOptions.clone();
        this.licenseManagerService = licenseManagerService;
        this.licenseLocationFactory = licenseLocationFactory;

        // If two options share a type, the later one replaces the earlier model.
        for (InstallOption option : this.installOptions) {
            // Other option types get no model here but still travel in installOptions to
            // evaluateWorkflow and the next branch.
            switch (option.getType()) {
                case DESKTOP_SHORTCUT: {
                    desktopOption = modelFactory.createDesktopOptionModel(option);
                    break;
                }
                case START_MENU_SHORTCUT: {
                    startMenuOption = modelFactory.createStartMenuOptionModel(option);
                    break;
                }
                case LICENSE_SERVICE: {
                    installingLicenseService = true;
                    licenseServiceOption = modelFactory.createLicenseServiceModel(option);
                    break;
                }
                case SYMBOLIC_LINK: {
                    symbolicLinkOption = modelFactory.createSymbolicLinkOptionModel(option);
                    symbolicLinkModel = new InstallOptionModelAdapter(symbolicLinkOption);
                    break;
                }
            }
        }
    }

    @Override
    protected void construct(PanelStepBuilder builder, InstallCommandStepFactory commandStepFactory) {
        if (installingLicenseService) {
            // Network server license location under the install folder, given to the panel as its
            // default file.
            String defaultLicenseServerText = licenseLocationFactory.getNetworkServerLicenseLocation(installationFolder.getAbsolutePath()).getLicenseLocation();
            addStep(builder.buildLicenseServicePanelStep(licenseServiceOption, licenseManagerService.getDisplayName(), licenseManagerService.getLocation(installationFolder), new File(defaultLicenseServerText)));
            addStep(commandStepFactory.createValidateLicenseServerSelectionStep(licenseServiceOption, licenseManagerService, installationFolder));
        }
        // Both panels are added unconditionally, even if some of their option models are null.
        addStep(builder.buildInstallationOptionsStep(desktopOption, startMenuOption));
        addStep(builder.buildSymlinkOnlyInstallationOptionsStep(symbolicLinkOption));
        // Same path-check sequence as the install folder, applied to the symbolic link path.
        addSymbolicLinkStep(commandStepFactory.createCheckPathForNonEnglishCharactersStep(symbolicLinkModel));
        addSymbolicLinkStep(commandStepFactory.createCheckPathForInvalidCharactersStep(symbolicLinkModel));
        addSymbolicLinkStep(commandStepFactory.createVerifyRootDirectoryStep(symbolicLinkModel));
        addSymbolicLinkStep(commandStepFactory.createCheckPathForExistenceStep(symbolicLinkModel));
        addSymbolicLinkStep(commandStepFactory.createCreateFolderIfItDoesNotAlreadyExistStep(symbolicLinkModel));
        addSymbolicLinkStep(commandStepFactory.createCheckSymbolicLinkCreationPermissionsStep(symbolicLinkModel));
    }

    private void addSymbolicLinkStep(Step step) {
        // The null check comes first, so without a symbolic link option the condition is false
        // without touching symbolicLinkOption.
        addConditionalSteps(new Condition() {
            @Override
            public boolean isSatisfied() {
                return symbolicLinkModel != null && symbolicLinkOption.isSelected();
            }
        },  step);
    }

    @Override
    protected String evaluateWorkflow(InstallWizardProperties targetProperties) {
        // Concatenates each option's context and selection flag, e.g. context C selected, then a
        // null context unselected, gives "Ctruenullfalse".
        StringBuilder builder = new StringBuilder();
        for (InstallOption option : installOptions) {
            builder.append(option.getContext()).append(option.isSelected());
        }

        return builder.toString();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory,
                                       Properties targetProperties) {
        // Forwards the full option array, including types with no model here, with the lnuOnly
        // model received from upstream.
        return workflowFactory.createInstallationWorkflow(installer, installationFolder, installWizardContext, targetProperties, validatedFik, installOptions, lnuOnly);
    }
}
