/*
 * Shows two steps for Mac installation options, a note about minimal products and then the options
 * panel, and then branches into the installation workflow. Most constructor arguments are stored
 * unchanged and are only forwarded to the factory in createNewBranch. install and minimalProducts
 * feed this workflow's own steps, and minimalProducts is the one field that is not forwarded. The
 * three Model arguments are shared objects, so values set on them elsewhere in the wizard are what
 * the installation workflow later reads.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.instutil.MinimalProducts;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

public class MacInstallOptionsWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Installer install;
    private final File installFolder;
    private final InstallWizardContext installWizardContext;
    private final ValidatedFik validatedFik;
    /**
     * The array reference is kept as given, not copied, so element changes made elsewhere are
     * visible to the installation workflow that receives it.
     */
    private final InstallOption[] installOptions;
    private final Model<Boolean> lnuOnly;
    private final Model<String> jitInstallModel;
    private final Model<MinimalProducts> minimalProducts;

    public MacInstallOptionsWorkflow(final InstallModelFactory modelFactory,
                                     final InstallCommandStepFactory commandStepFactory,
                                     final InstallWorkflowFactory factory,
                                     final Installer install,
                                     final File installFolder,
                                     final InstallWizardContext installWizardContext,
                                     final Properties installerProperties,
                                     final ValidatedFik validatedFik,
                                     final InstallOption[] installOptions,
                                     final Model<Boolean> lnuOnly,
                                     final Model<String> jitInstallModel,
                                     final Model<MinimalProducts> minimalProducts){
        super(modelFactory, commandStepFactory, factory, installerProperties);
        this.install = install;
        this.installFolder = installFolder;
        this.installWizardContext = installWizardContext;
        this.validatedFik = validatedFik;
        this.installOptions = installOptions;
        this.lnuOnly = lnuOnly;
        this.jitInstallModel = jitInstallModel;
        this.minimalProducts = minimalProducts;
    }


    @Override
    protected void construct(final PanelStepBuilder builder, final InstallCommandStepFactory commandStepFactory) {
        // The minimal-product note step comes before the options panel and receives both the
        // installer and the minimal-products model.
        addStep(commandStepFactory.createShowMinimalProductNoteStep(install, minimalProducts));
        addStep(builder.buildMacInstallationOptionsStep());
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties installerProperties) {
        // Always the empty string, so the result carries nothing from the options panel and is the
        // same whatever the user chose.
        return "";
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory factory, final Properties installerProperties) {
        // installerProperties here is the argument supplied to this method; the constructor's
        // Properties went only to the superclass and is not stored in this class.
        return factory.createInstallationWorkflow(install,
                                                  installFolder,
                                                  installWizardContext,
                                                  installerProperties,
                                                  validatedFik,
                                                  installOptions,
                                                  lnuOnly,
                                                  jitInstallModel);
    }
}
