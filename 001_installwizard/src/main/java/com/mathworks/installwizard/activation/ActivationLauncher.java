/*
 * Entry point that picks an install configuration and asks it to activate the installation with
 * the original command-line arguments. The arguments are parsed into properties. A true "student"
 * property loads a configuration by class name; otherwise the configuration is loaded from the
 * installation root folder given in the properties. Any exception while parsing or loading falls
 * back to the default configuration, which the no-argument constructor sets to the commercial one.
 */
package com.mathworks.installwizard.activation;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallConfigurationPersistence;
import com.mathworks.install.InstallConfigurationPersistenceImpl;
import com.mathworks.installwizard.CommercialMatlabInstallConfiguration;
import com.mathworks.instutil.logging.AppLoggerImpl;
import com.mathworks.instutil.logging.PassThroughLoggingFilterStrategyImpl;
import com.mathworks.instutil.properties.ApplicationInputFileReaderImpl;
import com.mathworks.wizard.ArgumentsParser;
import com.mathworks.wizard.ArgumentsParserImpl;
import com.mathworks.wizard.PropertyKey;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public final class ActivationLauncher {

    private static final String STUDENT_FLAG = "student";

    private static final String STUDENT_INSTALL_CONFIGURATION = "com.mathworks.studentinstaller.StudentMatlabInstallConfiguration";

    private final InstallConfigurationPersistence installConfigurationPersistence;
    private InstallConfiguration defaultInstallConfiguration;
    private final ArgumentsParser argumentsParser;

    ActivationLauncher() {
        this(new InstallConfigurationPersistenceImpl(),
                new CommercialMatlabInstallConfiguration(),
                new ArgumentsParserImpl(new ApplicationInputFileReaderImpl(),
                        new AppLoggerImpl(), new PassThroughLoggingFilterStrategyImpl()));
    }

    /**
     * Dependencies come in through this constructor, so a caller can supply its own persistence,
     * default configuration and argument parser.
     */
    ActivationLauncher(InstallConfigurationPersistence installConfigurationPersistence,
            InstallConfiguration defaultInstallConfiguration,
            ArgumentsParser argumentsParser) {
        this.installConfigurationPersistence = installConfigurationPersistence;
        this.defaultInstallConfiguration = defaultInstallConfiguration;
        this.argumentsParser = argumentsParser;
    }

    /**
     * The try covers parsing and both kinds of loading, so any failure there leads to the default
     * configuration; activateInstallation itself runs outside the try, and its exceptions
     * propagate.
     */
    public void run(final String[] args) {
        InstallConfiguration ic;
        try {
            Properties properties = argumentsParser.parse(args);
            if (isStudent(properties)) {
                ic = loadStudentConfiguration();
            } else {
                ic = loadConfigurationFromInstallationRoot(properties);
            }
        } catch (Exception e) {
            ic = defaultInstallConfiguration;
        }
        ic.activateInstallation(args);
    }

    private InstallConfiguration loadConfigurationFromInstallationRoot(Properties properties)
            throws IOException, ClassNotFoundException {
        File f = new File(PropertyKey.ROOTDIR.getProperty(properties));
        return installConfigurationPersistence.load(f);
    }

    private InstallConfiguration loadStudentConfiguration() throws ClassNotFoundException {
        return installConfigurationPersistence.load(STUDENT_INSTALL_CONFIGURATION);
    }

    /**
     * Boolean.valueOf is true only for "true" in any case, so a missing flag (null) counts as not
     * a student install.
     */
    private static boolean isStudent(Properties properties) {
        return Boolean.valueOf(properties.getProperty(STUDENT_FLAG));
    }

    public static void main(final String[] args) {
        new ActivationLauncher().run(args);
    }
}
