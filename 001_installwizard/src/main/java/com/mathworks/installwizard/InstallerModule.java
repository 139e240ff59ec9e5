/*
 * A Guice module that binds the default workflow factory, the release-formatted client string and
 * the controlling product codes. InstallWizardModule's command step factory provider reads the
 * last two by name. The module also provides the initial workflow and the host id provider. The
 * workflow gets four locations: the archives folder, its architecture and doc_ja subfolders, and
 * the source path itself.
 */
package com.mathworks.installwizard;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.name.Names;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.installwizard.workflow.DefaultInstallWorkflowFactory;
import com.mathworks.installwizard.workflow.InstallWorkflowFactory;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.instutil.system.HostIdProviderImpl;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Workflow;

import java.io.File;
import java.util.Properties;

/**
 * Bindings for the installer workflow, client string and host id provider
 */
public final class InstallerModule extends AbstractModule {
  private static final String ARCHIVES = "archives";
  /**
   * This same array instance is given to every class that injects the controlling products.
   */
  private static final String[] CONTROLLING_PRODUCTS = {"ML", "DW"};

  protected void configure() {
    bind(InstallWorkflowFactory.class).to(DefaultInstallWorkflowFactory.class);
    bind(String.class).annotatedWith(Names.named(InstallWizardModule.CLIENT_STRING)).toInstance(
        ResourceKeys.CLIENT_STRING.getString(InstutilResourceKeys.RELEASE.getString()));
    bind(String[].class).annotatedWith(Names.named(InstallWizardModule.CONTROLLING_PRODUCTS)).toInstance(
        CONTROLLING_PRODUCTS);
  }

  @Provides
  static Workflow provideWorkflow(
      InstallWorkflowFactory workflowFactory,
      SourcePathProvider workflowProvider,
      Platform platform,
      Properties preferences,
      File sourcePath) {
    final String workflowSourcePath = workflowProvider.getSourcePath();
    String propertyArchive = preferences.getProperty(ARCHIVES);
    // If no "archives" property is set, the folder defaults to <source path>/archives, e.g.
    // /src/archives, with /src/archives/<arch> as its architecture subfolder.
    if (propertyArchive == null) {
      propertyArchive = new File(workflowSourcePath, ARCHIVES).getAbsolutePath();
    }
    final File archives = new File(propertyArchive);
    final String archString = platform.getArchString();
    final File archArchive = new File(archives, archString);
    final File annoArchive = new File(archives, "doc_ja");
    return workflowFactory.createInitialWorkflow(
        sourcePath,
        new File[]{archives, archArchive, annoArchive, new File(workflowSourcePath)});
  }

  @Provides
  static HostIdProvider provideIpConfig(SourcePathProvider sourceProvider, Platform platform) throws JNIException {
    // This uses the same bin/<arch> layout as InstallWizardModule's library directory, but always
    // under the source path; the tmpdir property is not consulted.
    final File file = new File(new File(sourceProvider.getSourcePath(), "bin"), platform.getArchString());
    return new HostIdProviderImpl(file.getAbsolutePath());
  }
}
