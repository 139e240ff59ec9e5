/*
 * Concrete factory that Guice injects with its dependencies. It forwards all of them to its parent
 * and overrides only the offline workflow. It passes itself as the workflow factory, so the
 * offline workflow and whatever it branches to are built by this same instance.
 */
package com.mathworks.installwizard.workflow;

import com.google.inject.Inject;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.instutil.licensefiles.LicenseLocationFactory;
import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.wizard.Workflow;

import java.util.Properties;

public final class InstallWorkflowFactoryImpl extends AbstractInstallWorkflowFactory {
    private final InstallModelFactory modelFactory;
    private final InstallCommandStepFactory commandStepFactory;

    @Inject
    public InstallWorkflowFactoryImpl(
        final InstallModelFactory modelFactory,
        final InstallCommandStepFactory commandStepFactory,
        final HostIdProvider hostIdProvider,
        final Properties properties,
        final ServiceFactory serviceFactory,
        final LicenseLocationFactory licenseLocationFactory) {
        super(modelFactory, commandStepFactory, hostIdProvider, properties, serviceFactory, licenseLocationFactory);
        // Kept here as well as in the parent so that createOfflineWorkflow can hand them to the
        // new workflow.
        this.modelFactory = modelFactory;
        this.commandStepFactory = commandStepFactory;
    }

    @Override
    public Workflow createOfflineWorkflow(final Properties properties) {
        return new OfflineWorkflow(this.modelFactory, this.commandStepFactory, this, properties);
    }
}
