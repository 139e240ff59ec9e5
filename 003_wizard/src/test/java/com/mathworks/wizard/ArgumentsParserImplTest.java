package com.mathworks.wizard;

import static org.junit.Assert.assertEquals;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.logging.AppLoggerImpl;
import com.mathworks.instutil.logging.LoggingFilterStrategy;
import com.mathworks.instutil.logging.PassThroughLoggingFilterStrategyImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The launcher's properties: "-key value" arguments and an input file, parsed as WizardLauncher
 * builds them.
 */
public class ArgumentsParserImplTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds the properties through the real PropertiesModule; the logging bindings only satisfy
     * its dependencies.
     */
    private static Properties parse(String... args) {
        return Guice.createInjector(new PropertiesModule(args), new AbstractModule() {
            @Override
            protected void configure() {
                bind(LoggingFilterStrategy.class).to(PassThroughLoggingFilterStrategyImpl.class);
                bind(AppLogger.class).toInstance(new AppLoggerImpl());
            }
        }).getInstance(Properties.class);
    }

    @Test
    public void argumentsAndInputFileBecomeCaseInsensitiveProperties() throws Exception {
        File input = folder.newFile("input.txt");
        Files.write(input.toPath(), "# comment\nagreeToLicense=yes\nMode=silent\n".getBytes(StandardCharsets.UTF_8));

        // The flag -debug takes no value, so it is expected stored as "true".
        Properties props = parse("-root", "/tmp/src", "-debug", "-inputFile", input.getPath(), "-mode", "interactive");

        // Keys are matched regardless of case: ROOT finds the value given as -root.
        assertEquals("/tmp/src", props.getProperty("ROOT"));
        assertEquals("true", props.getProperty("debug"));
        assertEquals("yes", props.getProperty("agreetolicense"));
        // The argument after the input file replaces the file's value.
        assertEquals("interactive", props.getProperty(PropertyKey.MODE.get()));
    }

    @Test
    public void missingInputFileIsOnlyLogged() {
        // -if names a file that does not exist; parsing must still go on and keep the arguments
        // after it.
        Properties props = parse("-if", new File(folder.getRoot(), "none.txt").getPath(), "-outputFile", "out.log");

        assertEquals("out.log", props.getProperty("outputfile"));
    }
}
