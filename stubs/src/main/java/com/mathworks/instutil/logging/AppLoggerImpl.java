/* Replacement for the outside installer-utility class AppLoggerImpl: logs with java.util.logging to the console and a file. */
package com.mathworks.instutil.logging;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

/**
 * {@link AppLogger} on a private {@link Logger} (level INFO at first). Console output goes to
 * standard output. Until an output is enabled, messages are kept in memory with their time.
 */
public final class AppLoggerImpl implements AppLogger {
    private final Logger logger = Logger.getAnonymousLogger();
    private final List<LogRecord> storedRecords = new ArrayList<>();
    private Handler consoleHandler;
    private Handler fileHandler;
    private String path;

    public AppLoggerImpl() {
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.INFO);
    }

    @Override
    public void logMsg(final String message) {
        log(new LogRecord(Level.INFO, message));
    }

    @Override
    public void debugMsg(final String message) {
        log(new LogRecord(Level.FINE, message));
    }

    private synchronized void log(final LogRecord record) {
        if (consoleHandler == null && fileHandler == null) {
            storedRecords.add(record);
        } else {
            logger.log(record);
        }
    }

    @Override
    public synchronized void enableConsoleLogging() {
        if (consoleHandler == null) {
            consoleHandler = new FlushingHandler(System.out, false);
            logger.addHandler(consoleHandler);
        }
    }

    @Override
    public synchronized void enableFileLogging(final String filePath) throws IOException {
        final Handler handler = new FlushingHandler(new FileOutputStream(filePath, true), true);
        closeFileHandler();
        fileHandler = handler;
        path = filePath;
        logger.addHandler(fileHandler);
    }

    @Override
    public synchronized void setLevel(final Level level) {
        logger.setLevel(level);
    }

    @Override
    public synchronized void dumpStoredMessages() {
        if (consoleHandler == null && fileHandler == null) {
            return;
        }
        for (final LogRecord record : storedRecords) {
            logger.log(record);
        }
        storedRecords.clear();
    }

    @Override
    public synchronized String getPath() {
        return path;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public synchronized void close() {
        closeFileHandler();
        if (consoleHandler != null) {
            logger.removeHandler(consoleHandler);
            consoleHandler.close();
            consoleHandler = null;
        }
    }

    private void closeFileHandler() {
        if (fileHandler != null) {
            logger.removeHandler(fileHandler);
            fileHandler.close();
            fileHandler = null;
            path = null;
        }
    }

    /**
     * Writes each record at once as "(date time) message"; it closes the stream only if it owns it.
     */
    private static final class FlushingHandler extends StreamHandler {
        private final boolean ownsStream;

        FlushingHandler(final OutputStream out, final boolean ownsStream) {
            super(out, new LineFormatter());
            this.ownsStream = ownsStream;
            setLevel(Level.ALL);
        }

        @Override
        public synchronized void publish(final LogRecord record) {
            super.publish(record);
            flush();
        }

        @Override
        public synchronized void close() {
            if (ownsStream) {
                super.close();
            } else {
                flush();
            }
        }
    }

    private static final class LineFormatter extends Formatter {
        @Override
        public String format(final LogRecord record) {
            return String.format("(%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS) %2$s%n", record.getMillis(), record.getMessage());
        }
    }
}
