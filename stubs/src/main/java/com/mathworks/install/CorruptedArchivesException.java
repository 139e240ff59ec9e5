/* Replacement for the outside installer-engine exception CorruptedArchivesException: archive files that could not be read. */
package com.mathworks.install;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lists the product descriptors and component archives that could not be read, each with the
 * exception it gave. The products they belong to are not offered.
 */
public class CorruptedArchivesException extends Exception {
    private final Map<File, Throwable> exceptions;

    CorruptedArchivesException(final Map<File, Throwable> exceptions) {
        super("Corrupted archives: " + exceptions.keySet());
        this.exceptions = new LinkedHashMap<>(exceptions);
    }

    public File[] getCorruptedArchives() {
        return exceptions.keySet().toArray(new File[0]);
    }

    public Throwable getExceptionForFile(final File archive) {
        return exceptions.get(archive);
    }
}
