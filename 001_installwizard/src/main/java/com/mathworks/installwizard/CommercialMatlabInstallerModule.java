/*
 * A Guice module that binds InstallWorkflowFactory to InstallWorkflowFactoryImpl. The launcher
 * applies it as an override, so this binding replaces the one in InstallerModule.
 */
package com.mathworks.installwizard;

import com.google.inject.AbstractModule;
import com.mathworks.installwizard.workflow.InstallWorkflowFactory;
import com.mathworks.installwizard.workflow.InstallWorkflowFactoryImpl;

/**
 * Bindings for the commercial MATLAB installer
 */
final class CommercialMatlabInstallerModule extends AbstractModule {
  protected void configure() {
    bind(InstallWorkflowFactory.class).to(InstallWorkflowFactoryImpl.class);
  }
}
