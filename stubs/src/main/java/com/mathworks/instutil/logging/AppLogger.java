/* Replacement for the outside installer-utility interface AppLogger: the installer's log. */
package com.mathworks.instutil.logging;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The installer's log, written to the console and/or a file. Messages logged before either output
 * is enabled are kept until {@link #dumpStoredMessages()}.
 */
public interface AppLogger {
    /**
     * Logs a message at level INFO.
     */
    void logMsg(String message);

    /**
     * Logs a message at level FINE, shown only after {@code setLevel(Level.FINE)}.
     */
    void debugMsg(String message);

    void enableConsoleLogging();

    /**
     * Writes the log to the file as well, appending to it.
     *
     * @throws IOException when the file cannot be opened for writing
     */
    void enableFileLogging(String path) throws IOException;

    void setLevel(Level level);

    /**
     * Writes the messages kept so far to the enabled outputs.
     */
    void dumpStoredMessages();

    /**
     * Path of the log file, or null when no file is written.
     */
    String getPath();

    Logger getLogger();

    /**
     * Flushes and closes the outputs.
     */
    void close();
}
