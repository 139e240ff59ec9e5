/*
 * Runs the wizard's first stage. It loads native libraries, shows an error when run from a DVD
 * root, starts reading the installer archives and shows the welcome panel, whose connection-mode
 * choice decides the next workflow. The constructor resolves the archive folders and records
 * memory and DVD usage data up front. ONLINE leads to the online workflow and any other mode to
 * the offline one, and the usage data notes which of the two was taken through the fik flag.
 */
package com.mathworks.installwizard.workflow.v2;

import com.mathworks.install.udc.UdcUtil;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.installwizard.InstallWizardPropertyKey;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.ConnectionMode;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

final class InitialWorkflow extends AbstractBranchingInstallWorkflow<Object> {
    private final File libDir;
    private final UsageDataCollector usageDataCollector;
    private List<File> archiveDirs;
    private final Model<ConnectionMode> connectionModeModel;
    private static final String ARCHIVES = "archives";

    InitialWorkflow( final InstallModelFactory installModelFactory, final InstallCommandStepFactory commandStepFactory, final InstallWorkflowFactory workflowFactory,
                     final File libraryDirectory, final String romFolder, final Properties installFilesProperties,
                     final Properties installerProperties, UsageDataCollector usageDataCollector) {
        super(installModelFactory, commandStepFactory, workflowFactory, installerProperties);
        this.libDir = libraryDirectory;
        this.usageDataCollector = usageDataCollector;
        // The default archive folder is the archives subfolder of the ROM folder, so romFolder
        // /mnt/inst gives /mnt/inst/archives. An ARCHIVES property replaces this default entirely.
        final String archivesRoot = new File(romFolder, ARCHIVES).getAbsolutePath();
        // the archives folder may be overridden by a property
        final String archivesDirectoryPath = installFilesProperties
                                    .getProperty(InstallWizardPropertyKey.ARCHIVES.get(), archivesRoot);

        final File archivesDir = new File(archivesDirectoryPath);

        // Holds the archives folder first and then the ROM folder itself; the start-reading step
        // receives them as an array in that order.
        this.archiveDirs = new ArrayList<File>();
        this.archiveDirs.add(archivesDir);
        this.archiveDirs.add(new File(romFolder));
        this.connectionModeModel = installModelFactory.createConnectionModeModel();

        // usage data: memory and DVD info
        UdcUtil.collectMemoryInfo(usageDataCollector);
        collectUDCDVDData(installFilesProperties);
    }

    @Override
    protected void construct(final PanelStepBuilder panelStepBuilder, final InstallCommandStepFactory commandStepFactory) {

        this.addStep(commandStepFactory.createLoadNativeLibrariesStep(this.libDir.getAbsolutePath()));

        this.addStep(commandStepFactory.createShowErrorIfRunningFromDVDRootStep());

        // Reading only starts here; the later key workflows add a finish-reading step before the
        // archives are used.
        this.addStep(commandStepFactory.createStartReadingArchivesStep(this.archiveDirs.toArray(new File[this.archiveDirs.size()])));

        this.addStep(panelStepBuilder.buildWelcomeStep(this.connectionModeModel, commandStepFactory.createProxyConnectToServicesStep()));
    }

    @Override
    protected Object evaluateWorkflow(final InstallWizardProperties installWizardRunner) {
        return this.connectionModeModel.get();
    }

    @Override
    protected Workflow createNewBranch(final InstallWorkflowFactory workflowFactory, final Properties installerProperties) {
        // Any mode other than ONLINE, including an unset model, counts as offline and records that
        // the key path was used.
        if (ConnectionMode.ONLINE.equals(this.connectionModeModel.get())) {
            usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_FIK_USED, Boolean.FALSE);
            return workflowFactory.createOnlineWorkflow(installerProperties);
        } else {
            usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_FIK_USED, Boolean.TRUE);
            return workflowFactory.createOfflineWorkflow(installerProperties);
        }
    }

    private void collectUDCDVDData(Properties installFilesProperties) {

        // Looks for a .dvd1 file under batDVD1Root, falling back to the root property. If neither
        // is set, the null parent makes File resolve .dvd1 against the working directory. Only an
        // existing regular file counts, and nothing is recorded otherwise.
        File dvd1Root = new File(installFilesProperties.getProperty("batDVD1Root", installFilesProperties.getProperty("root")), ".dvd1");

        if(dvd1Root.isFile()) {
            usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_DVD_USED, "1");
        }
    }
}
