/*
 * Guice bindings that map the navigation panel builder and button factory interfaces to their
 * package-private implementations.
 */
package com.mathworks.wizard.ui.navigation;

import com.google.inject.AbstractModule;

public final class NavigationModule extends AbstractModule{
    protected void configure() {
        bind(NavigationPanelBuilder.class).to(NavigationPanelBuilderImpl.class);
        bind(NavigationButtonFactory.class).to(NavigationButtonFactoryImpl.class);
    }
}
