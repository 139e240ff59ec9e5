/*
 * First uninstaller workflow: it loads native libraries, loads file-list data from the source
 * path, then builds the Installer into a shared model. Once those steps have run, getBranch hands
 * that Installer, together with the injected factories, IO, properties and logger, to a new
 * UninstallWorkflow that carries out the rest.
 */
package com.mathworks.installwizard.uninstall.workflow;

import com.google.inject.Inject;
import com.mathworks.install.Installer;
import com.mathworks.install.XMLParseException;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractBranchingWorkflow;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

public final class InitialWorkflow extends AbstractBranchingWorkflow {
    private final InstallCommandStepFactory instCommandStepFactory;
    private final InstallModelFactory instModelFactory;
    private final SourcePathProvider sourceProvider;
    /**
     * Empty at construction; the build-uninstaller step fills it and getBranch reads it, so
     * getBranch depends on that step having run.
     */
    private final ModelImpl<Installer> installerModel;
    private final File libDir;
    private final IO io;
    private AppLogger logger;
    private Properties installProperties;

    @Inject
    InitialWorkflow(InstallCommandStepFactory instCommandStepFactory,
                    InstallModelFactory instModelFactory,
                    SourcePathProvider sourceProvider,
                    File libDir,
                    IO io,
                    Properties installProperties,
                    AppLogger logger) throws IOException, XMLParseException, ExecutionException, InterruptedException {
        this.instCommandStepFactory = instCommandStepFactory;
        this.instModelFactory = instModelFactory;
        this.sourceProvider = sourceProvider;
        this.io = io;
        this.logger = logger;
        this.installerModel = new ModelImpl<>();
        this.libDir = libDir;
        this.installProperties = installProperties;
    }

    @Override
    protected void construct(PanelStepBuilder stepBuilder) {
        addStep(instCommandStepFactory.createLoadNativeLibrariesStep(libDir.getAbsolutePath()));
        // The same source path later serves as the installation folder in UninstallWorkflow.
        addStep(instCommandStepFactory.createLoadFileListDataStep(new File(sourceProvider.getSourcePath())));
        addStep(instCommandStepFactory.createBuildUninstallerStep(sourceProvider, installerModel));
    }

    @Override
    public Workflow getBranch() {
        // Each call builds a fresh UninstallWorkflow rather than caching one, unlike the keyed map
        // in AbstractBranchingInstallWorkflow.
        final Installer installer = installerModel.get();
        return new UninstallWorkflow(sourceProvider, installer, instModelFactory, instCommandStepFactory, io, installProperties, logger);
    }
}
