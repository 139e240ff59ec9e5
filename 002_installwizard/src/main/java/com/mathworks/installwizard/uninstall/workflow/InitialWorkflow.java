/*
 * Starts the uninstaller by loading native libraries, reading file-list data from the source path
 * and building an Installer, then passes that Installer to the product-selection branch. The build
 * step and getBranch share installerModel, so the branch can only be created after the build step
 * has stored its result there. The same source path is used here for the file-list data and, in
 * the next branch, as the installation folder the uninstall works on.
 */
package com.mathworks.installwizard.uninstall.workflow;

import com.google.inject.Inject;
import com.mathworks.install.Installer;
import com.mathworks.install.XMLParseException;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractBranchingWorkflow;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

final public class InitialWorkflow extends AbstractBranchingWorkflow {
    
    private final InstallCommandStepFactory instCommandStepFactory;
    private final InstallModelFactory instModelFactory;
    private final SourcePathProvider sourceProvider;
    private final ModelImpl<Installer> installerModel;
    private final File libDir;
    private Properties installProperties;

    @Inject
    InitialWorkflow(final InstallCommandStepFactory instCommandStepFactory,
            final InstallModelFactory instModelFactory,
            final SourcePathProvider sourceProvider,
            final File libDir, final Properties installProperties) throws IOException, XMLParseException, ExecutionException, InterruptedException {
        this.instCommandStepFactory = instCommandStepFactory;
        this.instModelFactory = instModelFactory;
        this.sourceProvider = sourceProvider;
        // Starts empty; the build step added in construct fills it and getBranch reads it.
        this.installerModel = new ModelImpl<>();
        this.libDir = libDir;
        this.installProperties = installProperties;
    }
    
    protected void construct(PanelStepBuilder builder) {
        addStep(instCommandStepFactory.createLoadNativeLibrariesStep(libDir.getAbsolutePath()));
        addStep(instCommandStepFactory.createLoadFileListDataStep(new File(sourceProvider.getSourcePath())));
        // Writes the built Installer into installerModel, the only link between these steps and
        // the branch that follows.
        addStep(instCommandStepFactory.createBuildUninstallerStep(sourceProvider, installerModel));
    }

    public Workflow getBranch() {
        // Read when the branch is requested rather than in the constructor, because the model
        // holds the Installer only after the build step has run.
        final Installer installer = installerModel.get();
        return new UninstallProductSelectionWorkflow(sourceProvider, installer, instModelFactory, instCommandStepFactory, installProperties);
    }

}
