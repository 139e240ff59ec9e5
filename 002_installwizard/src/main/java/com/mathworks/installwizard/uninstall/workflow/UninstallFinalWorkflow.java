/*
 * Builds the closing steps of the uninstall. The finish panel is added unconditionally, followed
 * by a deactivation launch that runs only when the shared flag says a controlling product was
 * removed. That flag is written by the product-selection workflow's last step, and that workflow
 * creates it with the value false.
 */
package com.mathworks.installwizard.uninstall.workflow;

import com.mathworks.install.Installer;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractSimpleWorkflow;
import com.mathworks.wizard.workflow.Condition;

import java.io.File;
import java.util.Properties;

/**
 * Last stage of the uninstaller. It shows the finish panel, then launches deactivation for the
 * installation folder when a controlling product was uninstalled.
 */
final class UninstallFinalWorkflow extends AbstractSimpleWorkflow {
    
    private final Installer install;

    private final InstallCommandStepFactory commandStepFactory;
    private final Properties cmdLineProperties;
    private final File installationFolder;
    /**
     * Shared with UninstallProductSelectionWorkflow, whose last step sets it.
     */
    private final Model<Boolean> isControllingProductSelectedModel;

    public UninstallFinalWorkflow(final Installer install,
            final File installationFolder, final Properties cmdLineProperties,
            final Model<Boolean> isControllingProductSelectedModel,
            final InstallCommandStepFactory commandStepFactory) {
        this.commandStepFactory = commandStepFactory;
        this.install = install;
        this.installationFolder = installationFolder;
        this.cmdLineProperties = cmdLineProperties;
        this.isControllingProductSelectedModel  = isControllingProductSelectedModel;
    }
    
    protected void construct(PanelStepBuilder builder) {
        addStep(builder.buildUninstallerFinishStep());
        // The condition reads the model on each call instead of copying its value at construction,
        // so it sees what the earlier step stored; a null in the model would fail when unboxed.
        addConditionalSteps(new Condition() {
                    public boolean isSatisfied() {
                        return isControllingProductSelectedModel.get();
                    }
                }, commandStepFactory.createLaunchDeactivationStep(install,
                installationFolder.getAbsolutePath(), cmdLineProperties));
    }
    
}
