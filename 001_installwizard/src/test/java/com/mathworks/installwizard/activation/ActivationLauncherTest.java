package com.mathworks.installwizard.activation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.mathworks.install.InstallConfigurationAdapter;
import com.mathworks.install.InstallConfigurationPersistenceImpl;
import com.mathworks.installwizard.CommercialMatlabInstallConfiguration;
import com.mathworks.instutil.logging.AppLoggerImpl;
import com.mathworks.instutil.logging.PassThroughLoggingFilterStrategyImpl;
import com.mathworks.instutil.properties.ApplicationInputFileReaderImpl;
import com.mathworks.wizard.ArgumentsParserImpl;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Which configuration the activation launcher activates with.
 */
public class ActivationLauncherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The fallback configuration; it keeps the arguments it was asked to activate with.
     */
    private static final class Fallback extends InstallConfigurationAdapter {
        private String[] activated;

        @Override
        public void activateInstallation(final String[] args) {
            activated = args;
        }
    }

    private String[] activateWithFallback(final String... args) {
        final Fallback fallback = new Fallback();
        new ActivationLauncher(new InstallConfigurationPersistenceImpl(), fallback, new ArgumentsParserImpl(
                new ApplicationInputFileReaderImpl(), new AppLoggerImpl(), new PassThroughLoggingFilterStrategyImpl())).run(args);
        return fallback.activated;
    }

    @Test
    public void fallsBackOnlyWhenNoConfigurationLoads() throws Exception {
        final File installed = folder.newFolder("installed");
        new InstallConfigurationPersistenceImpl().save(new CommercialMatlabInstallConfiguration(), installed);
        final String empty = folder.newFolder("empty").getPath();

        assertNull(activateWithFallback("-root", installed.getPath()));
        assertArrayEquals(new String[] {"-root", empty}, activateWithFallback("-root", empty));
        assertArrayEquals(new String[] {"-student", "true", "-root", installed.getPath()},
                activateWithFallback("-student", "true", "-root", installed.getPath()));
    }
}
