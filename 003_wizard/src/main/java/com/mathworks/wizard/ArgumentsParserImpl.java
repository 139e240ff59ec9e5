/*
 * Parses arguments of the form -key [value] into NormalizedProperties, logging each pair unless
 * the injected filter strategy hides that key. The argument list is consumed front to back from a
 * queue. findFirstCommand skips ahead to the next token starting with a dash, and getKey strips
 * that dash. getValue then takes the following token, unless it is another dash token, in which
 * case the switch gets the value "true". When a key matches the input-file property, the named
 * file is read into the same Properties object.
 */
package com.mathworks.wizard;

import com.google.inject.Inject;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.logging.ArgumentLoggingFilterImpl;
import com.mathworks.instutil.logging.LoggingFilter;
import com.mathworks.instutil.logging.LoggingFilterStrategy;
import com.mathworks.instutil.properties.ApplicationInputFileReader;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Queue;

public final class ArgumentsParserImpl implements ArgumentsParser {
    private final ApplicationInputFileReader propFileReader;
    private static final String DEFAULT_SWITCH_VALUE = String.valueOf(true);
    private AppLogger appLogger;
    private final LoggingFilter loggingFilter;

    @Inject
    public ArgumentsParserImpl(ApplicationInputFileReader propFIleReader, AppLogger appLogger, LoggingFilterStrategy loggingFilterStrategy) {
        propFileReader = propFIleReader;
        this.appLogger = appLogger;
        loggingFilter = new ArgumentLoggingFilterImpl(loggingFilterStrategy);
    }

    public Properties parse(String... args) {
        Properties loadedProps = new NormalizedProperties();
        Queue<String> stack = new LinkedList<String>(Arrays.asList(args));
        appLogger.logMsg("Input arguments: ");
        while (!stack.isEmpty()) {
            // Trace for -mode silent -verbose: the first pass sets mode=silent, then -verbose is
            // found with nothing left after it and becomes verbose=true.
            String firstCommand = findFirstCommand(stack);
            if (isCommand(firstCommand)) {
                final String key = getKey(firstCommand);
                final String value = getValue(stack);
                loadedProps.setProperty(key, value);
                if (loggingFilter.shouldLog(key)) {
                    appLogger.logMsg(key + " " + value);
                } else {
                    appLogger.logMsg("Argument not logged");
                }
                if (PropertyKey.INPUT_FILE.matches(key)) {
                    try {
                        propFileReader.loadInputFile(value, loadedProps);
                    } catch (IOException e) {
                        // A failed input file is only logged; parsing goes on.
                        appLogger.logMsg("Error loading input file " + value);
                        appLogger.logMsg(e.getMessage());
                    }
                }
            }
        }
        return loadedProps;
    }

    private static String getValue(Queue<String> stack) {
        if (!stack.isEmpty()) {
            return getValueFromQueue(stack);
        }
        return DEFAULT_SWITCH_VALUE;
    }

    /**
     * A following dash token stays in the queue to be read as the next key, so -a -b yields a=true
     * and then processes -b on the next pass.
     */
    private static String getValueFromQueue(Queue<String> stack) {
        if (isCommand(stack.peek())) {
            return DEFAULT_SWITCH_VALUE;
        }
        return stack.poll();
    }

    private static String getKey(final String newCommand) {
        return newCommand.substring(1);
    }

    private static boolean isCommand(String command) {
        return command.startsWith("-");
    }

    /**
     * Tokens before a dash token are dropped unread; if none is left, the empty string comes back,
     * the caller's isCommand check fails and the now-empty queue ends the loop.
     */
    private static String findFirstCommand(Queue<String> stack) {
        String firstCommand = "";
        while (!isCommand(firstCommand) && !stack.isEmpty()) {
            firstCommand = stack.poll();
        }
        return firstCommand;
    }
}
