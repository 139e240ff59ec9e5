/*
 * Starts the wizard and hands back an ExitHandler the caller can wait on. It first appends
 * arguments read from the working directory to the command line. It then turns those arguments
 * into a Properties object through a small injector and picks the silent path, the interactive
 * path, or a path that prints a display error. Both running paths set up logging from those
 * properties and then build one injector from the UI, panel, navigation and wizard modules plus
 * any caller overrides. After an elevation prompt and a usage-data record of the filtered
 * arguments, the step sequence is queued on the Swing event thread.
 */
package com.mathworks.wizard;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.FileIO;
import com.mathworks.instutil.FilePermissionsUtil;
import com.mathworks.instutil.InstUtilExceptionHandler;
import com.mathworks.instutil.InstUtilResourceBundle;
import com.mathworks.instutil.SecurityOverride;
import com.mathworks.instutil.args.ArgumentsUtility;
import com.mathworks.instutil.args.ArgumentsUtilityFactory;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.logging.ArgumentLoggingFilterImpl;
import com.mathworks.instutil.logging.SensitiveInformationLoggingFilterStrategyImpl;
import com.mathworks.webproxy.ProxyAuthenticationUI;
import com.mathworks.webproxy.ProxyAuthenticator;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.UIModule;
import com.mathworks.wizard.ui.components.ComponentsModule;
import com.mathworks.wizard.ui.help.HelpModule;
import com.mathworks.wizard.ui.laf.LookAndFeelModule;
import com.mathworks.wizard.ui.navigation.NavigationModule;
import com.mathworks.wizard.ui.panels.PanelsModule;
import com.mathworks.wizard.ui.silent.SilentModule;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

/**
 * Holds only static methods; the private constructor stops it from being instantiated.
 */
final class WizardLauncher {
    private WizardLauncher() {
    }
    
    /**
     * Mode defaults to interactive when unset, and silent is matched case-insensitively. In silent
     * mode, headless AWT is forced unless the "bat" property is true. An interactive run on a
     * headless machine returns a FAILED handler without building any UI.
     */
    static ExitHandler start(String[] args, Module properties, Module... overrides) {
        AppLogger logger = getLogger();
        args = addDownloadAgentArguments(args, logger);
        
        final Properties props = getProperties(logger, args, properties);
        
        final String mode = props.getProperty(PropertyKey.MODE.get(), "interactive");
        if (mode.equalsIgnoreCase("silent")) {
            // Boolean.valueOf gives true only for "true" in any letter case, so an absent property
            // or any other text leaves successfulInvoke false.
            boolean successfulInvoke = Boolean.valueOf(props.getProperty("bat", "false"));
            if (!successfulInvoke) {
                System.setProperty("java.awt.headless", "true");
            }
            return startSilentWizard(logger, props, overrides);
        } else if (GraphicsEnvironment.isHeadless()) {
            return printDisplayErrorAndExit();
        }
        
        return startWizard(logger, props, overrides);
    }
    
    /**
     * Original arguments keep their order and come first; any arguments read from the current
     * working directory are appended after them. Any Throwable while reading leaves only the
     * original arguments.
     */
    private static String[] addDownloadAgentArguments(String[] args, AppLogger logger) {
        Collection<String> argsCollection = new ArrayList<>(Arrays.asList(args));
        String sourcePath;
        try {
            // Each lookup fetches the key from a fixed non-translated bundle, and any handler
            // passed to setExceptionHandler is ignored.
            InstUtilResourceBundle resourceBundle = new InstUtilResourceBundle() {
                @Override
                public String getString(final String key) {
                    return ResourceBundle.getBundle("com.mathworks.instutil.resources.RES_instutil_notranslation").getString(key);
                }
    
                @Override
                public void setExceptionHandler(final InstUtilExceptionHandler handler) {
                }
            };
            ArgumentsUtility argsUtil = ArgumentsUtilityFactory.createArgumentsUtility(logger.getLogger(), resourceBundle);
            sourcePath = new File(System.getProperty("user.dir")).getAbsolutePath();
            if(!sourcePath.isEmpty()) {
                List<String> downloadArgs = argsUtil.read(sourcePath);

                // A null result means there are no extra arguments to add.
                if(downloadArgs != null) {
                    argsCollection.addAll(downloadArgs);
                }
            }
        } catch (Throwable e) {
            //error is swallowed, if it exists
        }
        return argsCollection.toArray(new String[argsCollection.size()]);
    }
    
    /**
     * Uses a throwaway injector that holds only LoggerModule. The single logger it returns is
     * bound by instance into both later injectors, so every stage shares it.
     */
    private static AppLogger getLogger() {
        LoggerModule logModule = new LoggerModule();
        Injector injector = Guice.createInjector(logModule);
        return injector.getInstance(AppLogger.class);
    }
    
    private static ExitHandler startSilentWizard(AppLogger logger, Properties props, Module... overrides) {
        // Bindings in the caller's overrides beat those in SilentModule, which in turn beat the
        // base wizard modules once startWizard applies this as its override.
        Module silentWizardOverrides = Modules.override(new SilentModule()).with(overrides);
        return startWizard(logger, props, silentWizardOverrides);
    }
    
    /**
     * The caller's property module is installed beside PropertiesModule, and the shared logger is
     * bound so these modules can inject it.
     */
    private static Properties getProperties(final AppLogger logger, String[] args, Module property) {
        PropertiesModule propertiesModule = new PropertiesModule(args);
        Injector injector = Guice.createInjector(propertiesModule, property, new AbstractModule() {
            @Override protected void configure() {
                bind(AppLogger.class).toInstance(logger);
            }
        });
        
        return injector.getInstance(Properties.class);
    }
    
    private static ExitHandler startWizard(final AppLogger logger, final Properties properties, Module... overrides) {
        // Logging is configured before the injector below builds any wizard object, so those
        // objects write to the console and file chosen here.
        initLogger(logger, properties);
        Module wizardModules =  Modules.combine(new UIModule(), new ComponentsModule(), new HelpModule(),
                new LookAndFeelModule(), new PanelsModule(), new NavigationModule(), new WizardModule(), 
                new AbstractModule() {
                    @Override protected void configure() {
                        bind(AppLogger.class).toInstance(logger);
                        bind(Properties.class).toInstance(properties);
                    }
                });

        // Any binding in the overrides replaces the same key bound in wizardModules.
        Module wizardModulesWithOverrides = Modules.override(wizardModules).with(overrides);
        Injector injector = Guice.createInjector(wizardModulesWithOverrides);
        
        ExceptionHandler exceptionHandler = injector.getInstance(ExceptionHandler.class);
        // ExceptionHandler is a singleton in WizardModule, so this instance is the one the rest of
        // the wizard uses.
        exceptionHandler.initialize();
        
        ProxyAuthenticator proxyAuthenticator = injector.getInstance(ProxyAuthenticator.class);
        // Installs the proxy authenticator as the default before any step runs.
        proxyAuthenticator.setAsDefault(injector.getInstance(ProxyConfiguration.class),
                                        injector.getInstance(ProxyAuthenticationUI.class));
        
        WizardFactory wizardFactory = injector.getInstance(WizardFactory.class);
        
        Workflow workflow = injector.getInstance(Workflow.class);
        
        final List<Step> steps = wizardFactory.createWorkflowSteps(workflow);
        final StepSequencer stepSequencer = wizardFactory.createStepSequencer();
        final ExitHandler exitHandler = injector.getInstance(ExitHandler.class);
        final SecurityOverride securityOverride = injector.getInstance(SecurityOverride.class);
        
        // A false result skips the step sequence entirely and exits with FAILED.
        boolean startSuccessful = securityOverride.adminPrompt();
        
        final UsageDataCollector usageDataCollector = injector.getInstance(UsageDataCollector.class);

        // Arguments are recorded whether or not the admin prompt succeeded.
        collectUserArguments(usageDataCollector, properties);

        if (startSuccessful) {
            // invokeLater only queues the sequence on the event thread, so this method returns
            // without waiting for any step.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    stepSequencer.startSequence(steps.toArray(new Step[steps.size()]));
                }
            });
        } else {
            exitHandler.exit(ExitStatus.FAILED);
        }
        
        // Runs right after queuing, while the step sequence may not have started yet.
        exceptionHandler.exit();
        
        // ExitHandler is bound as a singleton, so this is the same handler the running wizard
        // exits through.
        return exitHandler;
    }
    
    /**
     * Builds "name value name value" from the property names the sensitive-information filter
     * allows, and trim drops the trailing space. For example, allowed properties a=1 and b=2 give
     * "a 1 b 2", or "b 2 a 1", since the order follows the set. No allowed names stores an empty
     * string.
     */
    protected static void collectUserArguments(UsageDataCollector collector, Properties properties) {
        SensitiveInformationLoggingFilterStrategyImpl strategy = new SensitiveInformationLoggingFilterStrategyImpl();
        ArgumentLoggingFilterImpl filter = new ArgumentLoggingFilterImpl(strategy);
        StringBuilder builder = new StringBuilder();
        
        for (String name : properties.stringPropertyNames()) {
            if (filter.shouldLog(name)) {
                builder.append(name);
                String value = properties.getProperty(name);
                if (value != null) {
                    builder.append(" ").append(value);
                }
                builder.append(" ");
            }
        }
        
        //store these arguments using UDC
        collector.addData(UsageDataCollectorKey.COMMAND_LINE_ARGUMENTS, builder.toString().trim());
    }

    
    /**
     * Prints the display error to standard output. The returned handler ignores exit, and its
     * waitFor always reports FAILED.
     */
    private static ExitHandler printDisplayErrorAndExit() {
        System.out.println(WizardResourceKeys.DISPLAY_ERROR.getString());
        return new ExitHandler() {
            @Override
            public void exit(final ExitStatus status) {
                
            }

            @Override 
            public ExitStatus waitFor() {
                return ExitStatus.FAILED;
            }
        };
    }
        
    /**
     * Console output, the log file and the level are set up first, so stored messages and the
     * input-file dump reach those settings.
     */
    private static void initLogger(final AppLogger logger, final Properties properties) {
        enableConsoleLogging(logger, properties);
        enableFileLogging(logger, properties);
        setLogLevel(logger, properties);
        printPreviouslyLoggedMessages(logger);
        printInputFileContentsToLog(logger, properties);
    }
    
    /**
     * When CONSOLE_LOG is set, only "true" (any case) enables console output, and any other value
     * leaves it off even in silent mode. When it is unset, silent mode turns it on.
     */
    private static void enableConsoleLogging(final AppLogger logger, final Properties inputProps) {
        String prop = PropertyKey.CONSOLE_LOG.get();
        if (inputProps.getProperty(prop) != null) {
            if (Boolean.valueOf(inputProps.getProperty(prop))) {
                logger.enableConsoleLogging();
            }
        } else {
            // CONSOLE_LOG not set: silent mode logs to the console by default
            if ("silent".equalsIgnoreCase(inputProps.getProperty(PropertyKey.MODE.get(), "interactive"))) {
                logger.enableConsoleLogging();
            }
        }
    }
    
    private static void printPreviouslyLoggedMessages(final AppLogger logger) {
        logger.dumpStoredMessages();
    }
    
    /**
     * The requested path is made absolute and its parent directories are created first. If that
     * fails and the request differs from the default path (ignoring case), the default is tried.
     * Only a failure of the last attempted path is printed to standard output.
     */
    private static void enableFileLogging(final AppLogger logger, final Properties inputProps) {
        final String DEFAULT_OUTPUT_LOG = getDefaultOutputLog();
        final String outputFile = PropertyKey.OUTPUT_FILE.getProperty(inputProps, DEFAULT_OUTPUT_LOG);
        
        FileIO fp = new FileIO(new FilePermissionsUtil());
        try { 
            final String absOutPath = new File(outputFile).getAbsolutePath();
            fp.mkdirs(new File(absOutPath).getParent());
            logger.enableFileLogging(absOutPath);
        } catch (IOException e) {
            //If the requested log file fails, try the default
            if (!outputFile.equalsIgnoreCase(DEFAULT_OUTPUT_LOG)) {
                try {
                    fp.mkdirs(new File(DEFAULT_OUTPUT_LOG).getParent());
                    logger.enableFileLogging(DEFAULT_OUTPUT_LOG);
                } catch (IOException e1) {
                    System.out.println(WizardResourceKeys.ERROR_CREATING_DEFAULT_OUTPUTFILE.getString(DEFAULT_OUTPUT_LOG, e1.getMessage()));
                }
            } else {
                System.out.println(WizardResourceKeys.ERROR_CREATING_OUTPUTFILE.getString(outputFile, e.getMessage()));
            }
        }
    }
    
    private static void setLogLevel(final AppLogger logger, final Properties inputProps) {
        final String DEBUG_KEY = PropertyKey.DEBUG.get();
        // Only "true" in any case lowers the level to FINE; otherwise the logger's level is left
        // as it is.
        if (inputProps.getProperty(DEBUG_KEY, "false").equalsIgnoreCase("true")) {
            logger.setLevel(Level.FINE);
        }
    }
    
    /**
     * Puts a per-user file in the Java temp directory; for user name "u1" the file name ends in
     * "_u1.log".
     */
    private static String getDefaultOutputLog() {
        String user = System.getProperty("user.name");
        String logName = "mathworks_" + user + ".log";
        return new File(System.getProperty("java.io.tmpdir"), logName).getAbsolutePath();
    }
    
    private static void printInputFileContentsToLog(AppLogger logger, Properties properties) {
        //The contents of the input file are printed to the log file
        String inputFile = PropertyKey.INPUT_FILE.getProperty(properties);
        // An empty input path skips the dump. Read errors are logged and do not stop startup.
        if (!inputFile.isEmpty()) {
            try {
                String inputFileContents = FileUtils.readFileToString(new File(inputFile).getAbsoluteFile());
                logger.logMsg("Input file:" + System.getProperty("line.separator") + inputFileContents);
            } catch (IOException ioe) {
                logger.logMsg("Error reading file " + inputFile);
                logger.logMsg(ioe.getMessage());
            }
        }
    }
}
