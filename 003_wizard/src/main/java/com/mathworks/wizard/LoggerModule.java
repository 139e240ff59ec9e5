/*
 * Guice module that binds AppLogger to AppLoggerImpl in singleton scope, so every injection within
 * one injector shares a single logger.
 */
package com.mathworks.wizard;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.logging.AppLoggerImpl;

/**
 * Guice Module to configure a Singleton AppLogger
 */
final class LoggerModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(AppLogger.class).to(AppLoggerImpl.class).in(Scopes.SINGLETON);
    }

}
