package com.mathworks.wizard;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.mathworks.instutil.logging.LoggingFilterStrategy;
import com.mathworks.instutil.logging.PassThroughLoggingFilterStrategyImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class AbstractLauncher {
    private ExitHandler exitHandler;

    /**
     * Copies the arguments into a mutable list so the standalone switch can be appended; the list
     * from Arrays.asList is fixed-size and would reject add.
     */
    public void launchStandalone(String[] args, Module... moduleViewOverrides) {
        Collection<String> modifiedArgs = new ArrayList<String>();
        modifiedArgs.addAll(Arrays.asList(args));
        modifiedArgs.add("-" + PropertyKey.STANDALONE.get());
        launch(modifiedArgs, moduleViewOverrides);
    }

    protected void addAdditionalArguments(Collection<String> argList) {
        // Default in case not needed.
    }

    public void launch(Collection<String> args, Module... moduleViewOverrides) {
        Module combinedModule;
        // Runs before the modules are built so subclasses can append switches to the same
        // collection that gets passed to the wizard.
        addAdditionalArguments(args);
        // Bindings in the view override modules replace matching bindings from getModules(); with
        // no overrides the base modules are used unchanged.
        combinedModule = Modules.override(getModules()).with(moduleViewOverrides);
        // Keeps the handler so waitForExitCode can block on it later; calling launch again
        // replaces the earlier handler.
        exitHandler = WizardLauncher.start(args.toArray(new String[args.size()]), getLoggingStrategyModule(), combinedModule);
    }

    /**
     * Method to return an array of the modules that make up the wizard
     * framework to be launched.
     */
    protected abstract Module[] getModules();

    /**
     * Method to provide a module which will replace the default logging strategy.
     * Defaults to the non-filtering strategy.
     */
    protected Module getLoggingStrategyModule() {
        return new AbstractModule() {
            @Override
            protected void configure() {
                bind(LoggingFilterStrategy.class).to(PassThroughLoggingFilterStrategyImpl.class);
            }
        };
    }

    /**
     * Blocks the calling thread until the wizard has finished exiting, then returns its numeric
     * exit code.
     */
    public int waitForExitCode() {
        // Guards the case where launch has not yet been called, because there is no handler to
        // wait on.
        if (exitHandler == null) {
            throw new IllegalStateException("launch() method must called before waitFor()");
        }
        
        ExitStatus status = exitHandler.waitFor();
        return status.getExitCode();
    }
}
