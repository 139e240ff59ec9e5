/*
 * Wires the wizard UI for Guice: two named singleton WizardUI bindings, an interactive one and an
 * automated decorator over it, plus an unnamed WizardUI chosen between them from the mode
 * property. The frame, printer, proxy prompt, escape handler and progress lock are bound or
 * provided here too.
 */
package com.mathworks.wizard.ui;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.google.inject.name.Names;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.wizard.DefaultPrinter;
import com.mathworks.instutil.wizard.EscapeHandler;
import com.mathworks.instutil.wizard.EscapeHandlerImpl;
import com.mathworks.instutil.wizard.Printer;
import com.mathworks.webproxy.ProxyAuthenticationUI;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.Properties;

import javax.swing.JFrame;

/**
 * The Guice module for starting up the UI engines.
 */
public final class UIModule extends AbstractModule {
    /**
     * Binding names; WizardUIAutomated asks for BASE_WIZARD_UI to get the instance it wraps.
     */
    static final String BASE_WIZARD_UI = "BaseWizardUI";
    static final String AUTO_WIZARD_UI = "AutoWizardUI";

    @Override
    protected void configure() {
        // Singleton scope makes the decorator and provideWizardUI share one WizardUIImpl rather
        // than each getting its own.
        bind(WizardUI.class).annotatedWith(Names.named(AUTO_WIZARD_UI))
            .to(WizardUIAutomated.class)
            .in(Scopes.SINGLETON);

        bind(WizardUI.class).annotatedWith(Names.named(BASE_WIZARD_UI))
            .to(WizardUIImpl.class)
            .in(Scopes.SINGLETON);

        bind(EscapeHandler.class).to(EscapeHandlerImpl.class);
        bind(ProgressDialogSemaphore.class).to(ProgressDialogSemaphoreImpl.class);
    }

    @Provides @Singleton
    static JFrame provideJFrame() {
        return new JFrame();
    }

    @Provides @Singleton
    static WizardUI provideWizardUI(Properties props,
                                    @Named(BASE_WIZARD_UI) WizardUI baseUI,
                                    @Named(AUTO_WIZARD_UI) WizardUI autoUI,
                                    AppLogger logger) {
        // The mode defaults to interactive; only "automated", in any letter case, selects autoUI,
        // so "AUTOMATED" picks it and a missing or other value picks baseUI.
        if ("automated".equalsIgnoreCase(props.getProperty(PropertyKey.MODE.get(), "interactive"))) {
            return autoUI;
        }

        return baseUI;
    }

    @Provides
    static Printer providePrinter(ExceptionHandler exceptionHandler) {
        return new DefaultPrinter(exceptionHandler);
    }
    
    /**
     * Takes the unnamed WizardUI, so proxy prompts go through whichever UI provideWizardUI chose.
     */
    @Provides
    static ProxyAuthenticationUI provideProxyAuthenticationUI(WizardUI wizardUI, SwingComponentFactory componentFactory) {
        return new WizardProxyAuthenticationUI(wizardUI, componentFactory);
    }
}
