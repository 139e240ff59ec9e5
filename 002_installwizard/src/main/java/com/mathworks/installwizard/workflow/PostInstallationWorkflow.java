/*
 * Builds the last stage of an install: a notes panel, a final panel with activate and delete
 * checkboxes, and then steps that close the UI, delete downloaded archives and launch the
 * activator. Every displayed value is computed once in the constructor, while the checkbox
 * configurations stay as models shared between the final panel and the later command steps.
 */
package com.mathworks.installwizard.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Properties;

final class PostInstallationWorkflow extends AbstractSimpleInstallWorkflow {

    private final Model<CheckBoxConfiguration> activateCheckBoxConfigurationModel;
    private final Model<CheckBoxConfiguration> deleteCheckBoxConfigurationModel;
    private final File destinationFolder;
    private final Model<File> downloadFolderModel;
    private final int downloadSize;
    private final String notesText;
    private final InstallWizardProperties activationCommandLineProperties;

    PostInstallationWorkflow(InstallModelFactory modelFactory,
                             InstallCommandStepFactory cmdStepFactory,
                             Properties definedProperties,
                             File destinationFolder,
                             Model<File> downloadFolder,
                             InstallWizardContext context,
                             Installer installer,
                             InstallOption[] installOptions,
                             ValidatedFik validatedFik) {
        super(cmdStepFactory);

        this.destinationFolder = destinationFolder;
        this.downloadFolderModel = downloadFolder;
        // The download size in bytes is turned into whole megabytes by integer division, so
        // 5,500,000 bytes gives 5 and anything under 1,048,576 bytes gives 0. intValue then keeps
        // only the low 32 bits of the result.
        this.downloadSize = Long.valueOf(installer.getDownloadSize(this.destinationFolder) / (1024*1024)).intValue();
        this.notesText = context.buildNotesText(destinationFolder, installer.getSelectedAvailableProducts(), installOptions);

        // The Boolean model passed here is created fresh with false and is not kept by this class.
        activateCheckBoxConfigurationModel = modelFactory.createActivateCheckBoxConfigurationModel(
                validatedFik,
                installer,
                new ModelImpl<Boolean>(Boolean.FALSE));
        deleteCheckBoxConfigurationModel = modelFactory.createDeleteCheckBoxConfigurationModel(downloadSize);

        // The defined properties are wrapped once here, and only their Properties form is passed
        // to the activator step.
        activationCommandLineProperties = modelFactory.createProperties(definedProperties);
    }

    @Override
    protected void construct(PanelStepBuilder builder, InstallCommandStepFactory cmdStepFactory) {
        this.addStep(builder.buildNotesStep(notesText));

        // The final panel is told whether notes exist by checking for non-empty text, and it is
        // shown the absolute path of the archives folder under the destination.
        this.addStep(builder.buildFinalPanelStep(
                activateCheckBoxConfigurationModel,
                deleteCheckBoxConfigurationModel,
                notesText.length() > 0,
                downloadSize,
                new File(destinationFolder, "archives").getAbsolutePath()
        ));
        // The UI closes before cleanup and activation. The delete and launch steps receive the
        // checkbox models rather than their values, so they act on whatever was set on the final
        // panel.
        this.addStep(cmdStepFactory.createCloseUIStep());
        this.addStep(cmdStepFactory.createDeleteDWSArchivesStep(downloadFolderModel, deleteCheckBoxConfigurationModel));
        this.addStep(cmdStepFactory.createLaunchActivatorStep(activateCheckBoxConfigurationModel, activationCommandLineProperties.getProperties()));
    }
}
