/*
 * Guice module supplying the uninstaller's bindings: the starting workflow, two named constants,
 * the install configuration and the resource retriever. The configuration is read from the source
 * path, and it then supplies the retriever's bundle base names.
 */
package com.mathworks.installwizard.uninstall;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.name.Names;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallConfigurationAdapter;
import com.mathworks.install.InstallConfigurationPersistence;
import com.mathworks.installwizard.uninstall.workflow.InitialWorkflow;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.ResourceRetrieverImpl;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Workflow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public final class UninstallerModule extends AbstractModule {
    private static final String CLIENT_STRING = "";
    private static final String[] CONTROLLING_PRODUCTS = new String[0];

    @Override
    protected void configure() {
        // Guice resolves Workflow to the uninstall InitialWorkflow and builds it through its
        // @Inject constructor, which takes the file-list, factory and logger dependencies.
        bind(Workflow.class).to(InitialWorkflow.class);
        bind(String.class).annotatedWith(Names.named("clientString")).toInstance(CLIENT_STRING);
        bind(String[].class).annotatedWith(Names.named("controllingProducts")).toInstance(CONTROLLING_PRODUCTS);
    }

    // Falls back to an empty configuration when none can be loaded from the source path
    @Provides
    static InstallConfiguration provideInstallConfiguration(InstallConfigurationPersistence persistence,
                                                            SourcePathProvider provider) {
        try {
            // The source path is wrapped as a File and handed to the persistence layer; any
            // exception from load, of any type, leads to the fallback below.
            return persistence.load(new File(provider.getSourcePath()));
        } catch (Exception ignored) {
            return new InstallConfigurationAdapter();
        }
    }

    @Provides
    static ResourceRetriever provideResourceRetriever(InstallConfiguration configuration) {
        final Collection<String> baseNames = new ArrayList<>();
        // The configuration's base names keep their order, and the uninstall bundle is always the
        // final entry of the array given to the retriever; with the fallback configuration,
        // whatever getAdditionalBaseNames returns there comes first.
        baseNames.addAll(Arrays.asList(configuration.getAdditionalBaseNames()));
        baseNames.add("com.mathworks.installwizard.uninstall.resources.RES_Uninstall");
        return new ResourceRetrieverImpl(baseNames.toArray(new String[baseNames.size()]));
    }
}
