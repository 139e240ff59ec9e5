/*
 * Builds install workflows for injection: the constructor hands every collaborator to the abstract
 * base factory and also keeps the model factory and command step factory for itself. Those two are
 * read only by createOfflineWorkflow, which builds a fresh offline workflow on each call.
 */
package com.mathworks.installwizard.workflow.v2;

import com.google.inject.Inject;
import com.mathworks.install.DownloaderBuilderFactory;
import com.mathworks.install.service.ServiceFactory;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.instutil.licensefiles.LicenseLocationFactory;
import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Workflow;

import java.util.Properties;

/**
 * Injectable factory for the install workflows.
 */
public final class InstallWorkflowFactoryImpl extends AbstractInstallWorkflowFactory
{
    /**
     * Same reference given to the base constructor, so offline workflows and base-built workflows
     * share one model factory.
     */
    private final InstallModelFactory modelFactory;
    private final InstallCommandStepFactory commandStepFactory;

    /**
     * Guice resolves each parameter from its bindings; the Properties given here reach only the
     * base class.
     */
    @Inject
    public InstallWorkflowFactoryImpl(final InstallModelFactory inModelFactory,
                                      final InstallCommandStepFactory inCommandStepFactory,
                                      final HostIdProvider hostIdProvider,
                                      final Properties inProperties,
                                      final ServiceFactory serviceFactory,
                                      final LicenseLocationFactory licenseLocationFactory,
                                      final SourcePathProvider sourcePathProvider,
                                      final DownloaderBuilderFactory inDownloaderBuilderFactory,
                                      final UsageDataCollector usageDataCollector)
    {
        super(inModelFactory, inCommandStepFactory, hostIdProvider, inProperties,
              serviceFactory, licenseLocationFactory, sourcePathProvider,
              inDownloaderBuilderFactory, usageDataCollector);

        // Kept here to create the offline workflow
        modelFactory = inModelFactory;
        commandStepFactory = inCommandStepFactory;
    }

    @Override
    public Workflow createOfflineWorkflow(final Properties inProperties)
    {
        // Not cached; the workflow gets the caller's properties rather than the constructor's, and
        // this factory itself as a back-reference.
        return new OfflineWorkflow(modelFactory, commandStepFactory, this, inProperties);
    }
}
