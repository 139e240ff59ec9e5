/*
 * Guice bindings for silent mode: the wizard UI and the panel step builder resolve to their silent
 * versions, and proxy authentication gets a prompt that supplies no credentials.
 */
package com.mathworks.wizard.ui.silent;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mathworks.webproxy.ProxyAuthenticationUI;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.net.PasswordAuthentication;

public final class SilentModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(WizardUI.class).to(SilentWizardUI.class);
        bind(PanelStepBuilder.class).to(SilentPanelStepBuilder.class);
    }

    /**
     * No scope is given, so Guice calls this for each injection and each caller gets its own
     * anonymous instance.
     */
    @Provides
    static ProxyAuthenticationUI provideProxyAuthenticationUI() {
        // Never prompt the user for proxy credentials in silent mode.
        return new ProxyAuthenticationUI() {
            @Override
            public PasswordAuthentication promptForPasswordAuthentication(String host, String realm, PasswordAuthentication current) {
                return null;
            }
        };
    }
}
