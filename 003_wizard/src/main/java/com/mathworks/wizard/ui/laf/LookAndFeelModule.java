/*
 * Guice wiring for the look-and-feel pieces: fixed bindings for the defaults table and font
 * provider, plus provider methods that choose the font size, font style and UI property
 * implementations from platform and display settings.
 */
package com.mathworks.wizard.ui.laf;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mathworks.instutil.DisplayProperties;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.wizard.CJKFontSize;
import com.mathworks.instutil.wizard.FontSizeStrategy;

import java.util.ResourceBundle;

public final class LookAndFeelModule extends AbstractModule {
    protected void configure() {
        bind(UIDefaultsTable.class).to(UIDefaultsTableImpl.class);
        bind(FontProvider.class).to(FontProviderImpl.class);
    }

    @Provides
    static FontSizeStrategy provideFontSizeStrategy(Platform platform) {
        // CJK platforms get CJKFontSize; elsewhere fonts keep their own size.
        return (platform.isCJK()) ? (FontSizeStrategy)new CJKFontSize() : new DefaultFontSize();
    }

    @Provides
    static FontStyleStrategy provideFontStyleStrategy(DisplayProperties properties) {
        return properties.isHighContrast() ? (FontStyleStrategy)new HighContrastFontStyle() : new DefaultFontStyle();
    }

    @Provides
    static UIProperties provideUIProperties(Platform platform, UIDefaultsTable table, ResourceBundle bundle, FontProvider provider) {
        UIProperties properties = new DefaultUIProperties(table, bundle, provider);
        // On Mac the default properties are wrapped, so Mac settings are applied after the shared
        // ones and undo passes through both.
        if (platform.isMac()) properties = new MacUIProperties(table, properties);

        return properties;
    }
}
