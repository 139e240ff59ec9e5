/*
 * Offers the typical-or-custom choice when the install configuration allows it, then finishes
 * reading archives and builds an installer from the validated FIK. The branch key joins the FIK
 * text with the switch value, so a different FIK or a different choice gives a different key. The
 * switch then picks the custom or typical workflow, and each receives the built installer, the FIK
 * and the context.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.Properties;

final class BuildInstallerWorkflow extends AbstractBranchingInstallWorkflow<String> {
    private final Model<ValidatedFik> validatedFik;
    private final Model<Boolean> customSwitch;
    /**
     * Filled by the build installer step and read in createNewBranch.
     */
    private final Model<Installer> installerModel = new ModelImpl<>();
    private final String labelText;

    private final InstallWizardContext context;

    BuildInstallerWorkflow(final InstallModelFactory modelFactory,
                               final InstallCommandStepFactory commandStepFactory,
                               final InstallWorkflowFactory workflowFactory,
                               final Properties properties,
                               final Model<ValidatedFik> validatedFik,
                               final String labelText,
                               final InstallWizardContext context
    ) {
        super(modelFactory, commandStepFactory, workflowFactory, properties);
        this.labelText = labelText;
        this.context = context;
        customSwitch = modelFactory.createCustomSwitch();
        this.validatedFik = validatedFik;
    }


    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder,
                                   final InstallCommandStepFactory commandStepFactory
    ) {
        // When the choice is not offered, the panel is skipped and customSwitch keeps the value
        // given by createCustomSwitch.
        if(context.getInstallConfiguration().canChooseTypicalOrCustom()) {
            addStep(panelStepBuilder.buildTypicalCustomStep(customSwitch, labelText));
        }

        addStep(commandStepFactory.createFinishReadingArchivesStep());
        // The build step follows archive reading and writes the installer into installerModel for
        // the branch.
        addStep(commandStepFactory.createBuildInstallerStep(validatedFik, installerModel));
    }

    @Override
    protected String evaluateWorkflow(final InstallWizardProperties commandlineProperties) {
        final String fikText = validatedFik.get().get();
        // Example: FIK text K1 with custom chosen gives the key "K1true"; with typical chosen it
        // gives "K1false".
        return fikText.concat(customSwitch.get().toString());
    }


    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties properties) {
        // True selects the custom workflow, false the typical one; both get the installer built in
        // construct.
        return (customSwitch.get()) ?
                workflowFactory.createCustomWorkflow(installerModel.get(), properties, validatedFik.get(), context) :
                workflowFactory.createTypicalWorkflow(installerModel.get(), properties, validatedFik.get(), context);
    }
}
