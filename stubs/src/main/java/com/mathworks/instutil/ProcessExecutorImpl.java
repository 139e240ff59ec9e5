/* Replacement for the outside installer-utility class ProcessExecutorImpl: starts outside programs and reads their output. */
package com.mathworks.instutil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * The bound {@link ProcessExecutor}.
 */
public final class ProcessExecutorImpl implements ProcessExecutor {
    public ProcessExecutorImpl() {
    }

    @Override
    public void start(final String[] command) throws IOException {
        new ProcessBuilder(command).start();
    }

    /**
     * Runs the program to its end and returns the lines it wrote (output and errors), read on
     * the given executor.
     */
    public static List<String> executeTaskWithOutput(final String[] command, final ExecutorService executor)
            throws IOException, InterruptedException, ExecutionException {
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        final Future<List<String>> output = executor.submit(() -> {
            final List<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), Charset.defaultCharset()))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    lines.add(line);
                }
            }
            return lines;
        });
        process.waitFor();
        return output.get();
    }
}
