/*
 * Lets the user review installation options (license service, desktop and start menu shortcuts,
 * and symbolic links) and then branches into the installation workflow. The constructor sorts the
 * given install options by type into option models built by the model factory. construct turns
 * those models into panel and validation steps. The installation branch receives the option array
 * and the other inputs unchanged, while evaluateWorkflow summarises each option's context and
 * selected flag.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.service.Service;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.licensefiles.LicenseLocationFactory;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

final class CustomOptionsWorkflow extends AbstractBranchingInstallWorkflow<String> {

    //Model inputs
    private final Installer installer;
    private final File installationFolder;
    private final InstallWizardContext installWizardContext;
    private final ValidatedFik validatedFik;
    /**
     * Shallow copy of the caller's array: replacing entries in the caller's array does not affect
     * this one, but the option objects themselves are shared.
     */
    private final InstallOption[] installOptions;
    /**
     * Stays null unless an option of type DESKTOP_SHORTCUT is present; startMenuOption and
     * licenseServiceOption follow the same rule for their own types.
     */
    private InstallOptionModel desktopOption;
    private InstallOptionModel startMenuOption;
    private final Collection<InstallOptionModel> fileAssociationOptions;
    /**
     * Set true when any option has type LICENSE_SERVICE; construct uses it to decide whether to
     * add the license service steps.
     */
    private boolean installingLicenseService;
    private InstallOptionModel licenseServiceOption;
    private final Service licenseManagerService;
    private DownloadManager downloadManager;
    private Collection<InstallOptionModel> symbolicLinkOptions;
    private LicenseLocationFactory licenseLocationFactory;

    CustomOptionsWorkflow(final InstallModelFactory modelFactory,
                          final InstallCommandStepFactory cmdFactory,
                          final InstallWorkflowFactory workflowFactory,
                          final Installer installer,
                          final File installationFolder,
                          final InstallWizardContext context,
                          final Properties defaultValues,
                          final ValidatedFik validatedFik,
                          final InstallOption[] installOptions,
                          final Service licenseManagerService,
                          final DownloadManager downloadManager,
                          final LicenseLocationFactory licenseLocationFactory) {

        super(modelFactory, cmdFactory, workflowFactory, defaultValues);

        this.installer = installer;
        this.installationFolder = installationFolder;
        this.installWizardContext = context;
        this.validatedFik = validatedFik;
        this.downloadManager = downloadManager;
        // The copy is taken before the loop below, which then iterates the copy.
        this.installOptions = installOptions.clone();
        this.licenseManagerService = licenseManagerService;
        this.licenseLocationFactory = licenseLocationFactory;

        fileAssociationOptions = new ArrayList<>();
        symbolicLinkOptions = new ArrayList<>();

        // Each option lands in at most one place by type. If several options share a single-valued
        // type such as DESKTOP_SHORTCUT, the last one overwrites the earlier ones, and types not
        // listed are ignored.
        for (InstallOption option : this.installOptions) {
            switch (option.getType()) {
                case FILE_ASSOCIATION:
                    InstallOptionModel fileAssociationOption = modelFactory.createFileAssociationOptionModel(option);
                    fileAssociationOptions.add(fileAssociationOption);
                    break;
                // The four symbolic link types fall through to one shared case, so each of them
                // ends up in symbolicLinkOptions.
                case MEX_SYMBOLIC_LINK:
                case MATLAB_SYMBOLIC_LINK:
                case MCC_SYMBOLIC_LINK:
                case MBUILD_SYMBOLIC_LINK:
                    InstallOptionModel symbolicLinkOption = modelFactory.createSymbolicLinkOptionModel(option);
                    symbolicLinkOptions.add(symbolicLinkOption);
                    break;
                case DESKTOP_SHORTCUT:
                    desktopOption = modelFactory.createDesktopOptionModel(option);
                    break;
                case START_MENU_SHORTCUT:
                    startMenuOption = modelFactory.createStartMenuOptionModel(option);
                    break;
                case LICENSE_SERVICE:
                    installingLicenseService = true;
                    licenseServiceOption = modelFactory.createLicenseServiceModel(option);
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    protected void construct(final PanelStepBuilder stepFactory,
                             final InstallCommandStepFactory commandFactory) {

        // The license service panel and its validation step are added first, and only when a
        // license service option was found.
        if (installingLicenseService) {
            // Builds the license file path from the network server license location for the
            // installation folder's absolute path.
            String licenseFile = licenseLocationFactory.getNetworkServerLicenseLocation
                    (installationFolder.getAbsolutePath()).getLicenseLocation();
            addStep(stepFactory.buildLicenseServicePanelStep(licenseServiceOption,
                    licenseManagerService.getDisplayName(),
                    licenseManagerService.getLocation(installationFolder),
                    new File(licenseFile)));
            // Added after the panel so that validation works on the selection model the panel just
            // edited.
            addStep(commandFactory.createValidateLicenseServerSelectionStep(licenseServiceOption,
                    licenseManagerService, installationFolder));
        }

        // Added whether or not the shortcut models were created, so either argument may be null
        // here.
        addStep(stepFactory.buildInstallationOptionsStep(desktopOption, startMenuOption));
        // The list is turned into an array twice, once for the panel and once for the permission
        // check. Both arrays hold the same model instances, so the check sees whatever the panel
        // set on them.
        addStep(stepFactory.buildSymlinkOnlyInstallationOptionsStep(symbolicLinkOptions.toArray(new InstallOptionModel[symbolicLinkOptions.size()])));
        addStep(commandFactory.createCheckSymbolicLinkCreationPermissionsStep(symbolicLinkOptions.toArray(new InstallOptionModel[symbolicLinkOptions.size()])));

    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties workflowResults) {

        StringBuilder workflowEvaluation = new StringBuilder();
        // Appends each option's context and then its selected flag, in array order. For example,
        // contexts A and B with true and false give "AtrueBfalse".
        for (InstallOption option : installOptions) {
            workflowEvaluation.append(option.getContext()).append(option.isSelected());
        }

        return workflowEvaluation.toString();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory,
                                       final Properties defaultValues) {
        // Passes the raw option array, not the option models, to the installation workflow.
        return workflowFactory.createInstallationWorkflow(installer, installationFolder,
                installWizardContext, defaultValues, validatedFik, installOptions, downloadManager);
    }
}
