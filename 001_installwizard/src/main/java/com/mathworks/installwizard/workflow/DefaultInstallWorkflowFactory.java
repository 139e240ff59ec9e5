/*
 * Injected workflow factory that supplies the offline starting workflow; the abstract base
 * receives most constructor arguments. It keeps its own references to the model factory, command
 * step factory and validated fik because the offline workflow is built from them.
 */
package com.mathworks.installwizard.workflow;

import com.google.inject.Inject;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.instutil.licensefiles.LicenseLocationFactory;
import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.wizard.Workflow;

import java.util.Properties;

public final class DefaultInstallWorkflowFactory extends AbstractInstallWorkflowFactory {

    private final InstallModelFactory modelFactory;
    private final InstallCommandStepFactory cmdStepFactory;
    private final ValidatedFik validatedFik;

    @Inject
    DefaultInstallWorkflowFactory(final InstallModelFactory modelFactory,
                                  final InstallCommandStepFactory cmdStepFactory,
                                  final HostIdProvider hostIdProvider,
                                  final Properties defaultValues,
                                  final ServiceFactory serviceFactory,
                                  LicenseLocationFactory licenseLocationFactory,
                                  final ValidatedFik validatedFik) {

        super(modelFactory, cmdStepFactory, hostIdProvider, defaultValues, serviceFactory, licenseLocationFactory);
        this.modelFactory = modelFactory;
        this.cmdStepFactory = cmdStepFactory;
        this.validatedFik = validatedFik;
    }

    @Override
    public Workflow createOfflineWorkflow(final Properties defaultValues) {
        // Passes itself as the workflow factory, so the offline workflow creates its branch
        // through this same factory.
        return new DefaultOfflineWorkflow(modelFactory, cmdStepFactory, this, defaultValues, this.validatedFik);
    }

}
