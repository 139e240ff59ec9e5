/*
 * Guice bindings that adapt the install wizard for uninstalling. It starts the `InitialWorkflow`
 * from the uninstall package, binds fixed named values for the client string and the controlling
 * products, and supplies an `InstallConfiguration` read from the source path. The
 * `ResourceRetriever` is built from that configuration, so the retriever depends on the
 * configuration provider.
 */
package com.mathworks.installwizard.uninstall;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.name.Names;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallConfigurationPersistence;
import com.mathworks.install_impl.InstallConfigurationAdapter;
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
        // Requests for `Workflow` begin the uninstall flow instead of the install flow.
        bind(Workflow.class).to(InitialWorkflow.class);
        bind(String.class).annotatedWith(Names.named("clientString")).toInstance(CLIENT_STRING);
        // Supplies an empty array, so consumers of "controllingProducts" get no entries.
        bind(String[].class).annotatedWith(Names.named("controllingProducts")).toInstance(CONTROLLING_PRODUCTS);
    }

    /**
     * Loads the saved configuration from the path reported by `SourcePathProvider`. Any exception
     * yields a default `InstallConfigurationAdapter` instead, so injection does not fail when the
     * file is missing or unreadable.
     */
    @Provides
    static InstallConfiguration provideInstallConfiguration(final InstallConfigurationPersistence persistence,
                                                            final SourcePathProvider sourcePathProvider) {
        try {
            return persistence.load(new File(sourcePathProvider.getSourcePath()));
        } catch (final Exception e) {
            return new InstallConfigurationAdapter();
        }
    }

    /**
     * Combines the configuration's additional bundle base names with the uninstaller's own bundle,
     * which is appended after them.
     */
    @Provides
    static ResourceRetriever provideResourceRetriever(final InstallConfiguration config) {
        final Collection<String> allBaseNames = new ArrayList<String>();
        allBaseNames.addAll(Arrays.asList(config.getAdditionalBaseNames()));
        allBaseNames.add("com.mathworks.installwizard.uninstall.resources.RES_Uninstall");
        return new ResourceRetrieverImpl(allBaseNames.toArray(new String[allBaseNames.size()]));
    }
}
