package com.mathworks.wizard.ui.components;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mathworks.instutil.Platform;

/**
 * Binds the Swing component factory and the strategies it is built from; the platform picks how
 * the frame is brought to front.
 */
public final class ComponentsModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(SwingComponentFactory.class).to(SwingComponentFactoryImpl.class);
        bind(ButtonStrategy.class).to(ButtonStrategyImpl.class);
        bind(PaintStrategy.class).to(PaintStrategyImpl.class);
        bind(FileBrowseStrategy.class).to(FileBrowseStrategyImpl.class);
    }

    @Provides
    static JFrameDisplayStrategy provideJFrameDisplayStrategy(final Platform platform) {
        // Called for each injection; only Windows gets its own strategy, and every other platform,
        // the Mac included, uses the default one.
        return platform.isWindows() ? new WindowsJFrameDisplayStrategy() : new DefaultJFrameDisplayStrategy();
    }
}
