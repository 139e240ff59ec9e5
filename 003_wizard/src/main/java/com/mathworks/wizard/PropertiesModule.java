/*
 * Guice module that turns the command-line arguments into the injectable Properties through
 * ArgumentsParserImpl, and supplies one ApplicationInputFileReader instance.
 */
package com.mathworks.wizard;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mathworks.instutil.properties.ApplicationInputFileReader;
import com.mathworks.instutil.properties.ApplicationInputFileReaderImpl;

import java.util.Properties;

/**
 * Guice Module to configure Properties parsed from arguments passed to the command line
 */
final class PropertiesModule extends AbstractModule {

    private final String[] arguments;
    
    PropertiesModule(final String... arguments) {
        // Cloned so that later changes to the caller's array cannot alter what gets parsed.
        this.arguments = arguments.clone();
    }
    
    @Override
    protected void configure() {
       bind(ArgumentsParser.class).to(ArgumentsParserImpl.class);
       bind(ApplicationInputFileReader.class).toInstance(new ApplicationInputFileReaderImpl());
    }
    
    @Provides 
    Properties provideProperties(final ArgumentsParser parser) {
        // No scope is declared, so each injection of Properties parses the arguments again.
        return parser.parse(arguments);

    }
    
}
