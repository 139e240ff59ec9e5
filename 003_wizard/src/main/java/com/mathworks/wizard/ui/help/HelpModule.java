/*
 * Guice binding that supplies HelpImpl wherever Help is injected.
 */
package com.mathworks.wizard.ui.help;

import com.google.inject.AbstractModule;

public final class HelpModule extends AbstractModule {
    protected void configure() {
        bind(Help.class).to(HelpImpl.class);
    }
}
