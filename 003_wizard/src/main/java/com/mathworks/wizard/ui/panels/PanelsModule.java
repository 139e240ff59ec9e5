/*
 * Guice module for the panel package: it holds fixed interface bindings plus two singleton
 * providers, one choosing the timer delay and one choosing the step factory from the mode
 * property. The interactive factory is bound under a name, so the provider can take it as the base
 * and either return it or wrap it for automated mode, with every automated panel sharing the one
 * timer.
 */
package com.mathworks.wizard.ui.panels;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.google.inject.name.Names;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.instutil.FolderUtilsImpl;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.PropertyValues;

import java.util.Properties;

import javax.swing.Timer;

/**Binds specific panel implementations to interfaces.
 *
 */
public final class PanelsModule extends AbstractModule {
    private static final String BASE_PANEL_STEP_FACTORY = "BasePanelStepFactory";

    @Override
    protected void configure() {
        bind(PanelStepBuilder.class).to(PanelStepBuilderImpl.class);
        bind(PanelBuilder.class).to(PanelBuilderImpl.class);

        bind(PanelStepFactory.class).annotatedWith(Names.named(BASE_PANEL_STEP_FACTORY)).to(PanelStepFactoryImpl.class).in(Scopes.SINGLETON);

        bind(FolderUtils.class).to(FolderUtilsImpl.class);
        bind(ProxyConfigurator.class).to(ProxyConfiguratorImpl.class);
    }


    @Provides
    @Singleton
    static PanelTimer providePanelTimer(Properties properties) {
        int delay;

        try {
            // The delay, in milliseconds, comes from the automated-timeout property, or from its
            // default when unset. Any value that is not an integer, such as "5s", falls back to
            // 1000.
            delay = Integer.parseInt(properties.getProperty(PropertyKey.AUTOMATED_TIMEOUT.get(), PropertyValues.DEFAULT_AUTOMODE_TIMEOUT));
        } catch (NumberFormatException e) {
            delay = 1000;
        }

        // No listener is given at construction; PanelTimerImpl.configure attaches one for each
        // Next button.
        return new PanelTimerImpl(new Timer(delay, null));
    }


    @Provides
    @Singleton
    static PanelStepFactory providePanelStepFactory(Properties properties,
                                                    @Named(PanelsModule.BASE_PANEL_STEP_FACTORY) PanelStepFactory baseFactory,
                                                    PanelTimer panelTimer)
    {
        String modeValue = properties.getProperty(PropertyKey.MODE.get(), "interactive");

        // The check is case-insensitive, so "Automated" also selects the automated factory; any
        // other value, or none, keeps the interactive one.
        if (modeValue.equalsIgnoreCase("automated")) {
            return new PanelStepFactoryAutomated(baseFactory, panelTimer);
        } else {
            return baseFactory;
        }
    }
}
