/*
 * Builds the Windows-specific install options part of the wizard: shortcut and license service
 * options are turned into models, and then into panel and command steps. The constructor sorts the
 * given install options by type into models for the desktop shortcut, the start menu shortcut and
 * the license service. construct adds the steps in order: the minimal product note, then the
 * license service panel and its validation when that option exists, and then the shortcut panel.
 * evaluateWorkflow condenses every option's choice into a String value for the branching base
 * class, and createNewBranch builds the installation workflow from the same options.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.service.Service;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.instutil.licensefiles.LicenseLocationFactory;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

/** Performs any additional requests on a windows OS. */
final class WindowsInstallOptionsWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Installer installer;
    private final File installationFolder;
    private final InstallWizardContext installWizardContext;
    private final ValidatedFik validatedFik;
    private final Model<Boolean> lnuOnly;
    private final InstallOption[] installOptions;
    /**
     * Set by either a DESKTOP_SHORTCUT or a POLYSPACE_SHORTCUT option, and stays null when neither
     * is present.
     */
    private InstallOptionModel desktopOption;
    private InstallOptionModel startMenuOption;
    /**
     * True only when a LICENSE_SERVICE option was passed in; construct adds the license service
     * steps only in that case.
     */
    private boolean installingLicenseService;
    private InstallOptionModel licenseServiceOption;
    private final Service licenseManagerService;
    private LicenseLocationFactory licenseLocationFactory;
    private final Model<String> jitInstallModel;
    private final Model<MinimalProducts> minimalProducts;

    WindowsInstallOptionsWorkflow(final InstallModelFactory modelFactory,
                                  final InstallCommandStepFactory commandStepFactory,
                                  final InstallWorkflowFactory workflowFactory,
                                  final Installer installer,
                                  final File installationFolder,
                                  final InstallWizardContext installWizardContext,
                                  final Properties workflowProperties,
                                  final ValidatedFik validatedFik,
                                  final InstallOption[] installOptions,
                                  final Service licenseManagerService,
                                  final LicenseLocationFactory licenseLocationFactory,
                                  final Model<Boolean> lnuOnly,
                                  final Model<String> jitInstallModel,
                                  final Model<MinimalProducts> minimalProducts) {
        super(modelFactory, commandStepFactory, workflowFactory, workflowProperties);
        this.installer = installer;
        this.installationFolder = installationFolder;
        this.installWizardContext = installWizardContext;
        this.validatedFik = validatedFik;
        this.lnuOnly = lnuOnly;
        // The array itself is copied, so later changes to the caller's array do not reach this
        // workflow, but the InstallOption objects inside it are shared.
        this.installOptions = installOptions.clone();
        this.licenseManagerService = licenseManagerService;
        this.licenseLocationFactory = licenseLocationFactory;
        this.jitInstallModel = jitInstallModel;
        this.minimalProducts = minimalProducts;

        // When two options map to the same model, the later one in the array wins; for example,
        // DESKTOP_SHORTCUT followed by POLYSPACE_SHORTCUT leaves desktopOption built from the
        // Polyspace option. Options of any other type are ignored.
        for (InstallOption installOption : this.installOptions) {
            switch (installOption.getType()) {
                case DESKTOP_SHORTCUT:
                    desktopOption = modelFactory.createDesktopOptionModel(installOption);
                    continue;
                case START_MENU_SHORTCUT:
                    startMenuOption = modelFactory.createStartMenuOptionModel(installOption);
                    continue;
                case LICENSE_SERVICE:
                    installingLicenseService = true;
                    licenseServiceOption = modelFactory.createLicenseServiceModel(installOption);
                    continue;
                case POLYSPACE_SHORTCUT:
                    desktopOption = modelFactory.createDesktopOptionModel(installOption);
                    continue;
                case POLYSPACE_START_MENU_SHORTCUT:
                    startMenuOption = modelFactory.createStartMenuOptionModel(installOption);
                    continue;
                default:
                    continue;
            }
        }
    }

    @Override
    protected void construct(final PanelStepBuilder builder,
                             final InstallCommandStepFactory commandStepFactory) {
        // The minimal product note is added first, ahead of every option panel.
        addStep(commandStepFactory.createShowMinimalProductNoteStep(installer, minimalProducts));

        if (installingLicenseService) {
            // The default license file location is derived from the network server license
            // location for the installation folder's absolute path.
            final String defaultLicenseFileLocation = licenseLocationFactory.getNetworkServerLicenseLocation(installationFolder.getAbsolutePath()).getLicenseLocation();
            addStep(builder.buildLicenseServicePanelStep(licenseServiceOption, licenseManagerService.getDisplayName(), licenseManagerService.getLocation(installationFolder), new File(defaultLicenseFileLocation)));
            // Validation is added after the panel, so it checks the selection made on that panel.
            addStep(commandStepFactory.createValidateLicenseServerSelectionStep(licenseServiceOption, licenseManagerService, installationFolder));
        }

        // Added in every case and always last, even when either shortcut model is still null.
        addStep(builder.buildWindowsInstallationOptionsStep(desktopOption, startMenuOption));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties workflowData) {
        // Each option adds its context followed by its selected flag, with no separator. For
        // example, contexts "a" and "b" with true and false give "atruebfalse".
        final StringBuilder optionsChosen = new StringBuilder();
        for (final InstallOption installOption : installOptions) {
            optionsChosen.append(installOption.getContext()).append(installOption.isSelected());
        }
        return optionsChosen.toString();
    }

    @Override
    protected Workflow createNewBranch(InstallWorkflowFactory workflowFactory, Properties workflowProperties) {
        // The branch receives the full copied options array, which includes the license service
        // option, along with the shared models.
        return workflowFactory.createInstallationWorkflow(installer, installationFolder, installWizardContext, workflowProperties, validatedFik, installOptions, lnuOnly, jitInstallModel);
    }
}
