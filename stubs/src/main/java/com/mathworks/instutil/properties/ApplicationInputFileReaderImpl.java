/* Replacement for the outside installer-utility class ApplicationInputFileReaderImpl: reads key=value lines of an installer input file. */
package com.mathworks.instutil.properties;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads UTF-8 lines of the form {@code key=value}. Blank lines and lines starting with '#' are
 * skipped; key and value are trimmed; a line without '=' is a key with an empty value (e.g.
 * {@code product.Name}). A byte-order mark is dropped. Backslashes are kept as they are, so
 * Windows paths need no escaping.
 */
public final class ApplicationInputFileReaderImpl implements ApplicationInputFileReader {
    public ApplicationInputFileReaderImpl() {
    }

    @Override
    public void loadInputFile(final String path, final Properties properties) throws IOException {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                final int equals = line.indexOf('=');
                if (equals < 0) {
                    properties.setProperty(line, "");
                } else {
                    final String key = line.substring(0, equals).trim();
                    if (!key.isEmpty()) {
                        properties.setProperty(key, line.substring(equals + 1).trim());
                    }
                }
            }
        }
    }
}
