/* Replacement for the outside installer-utility interface ApplicationInputFileReader: reads an installer input file. */
package com.mathworks.instutil.properties;

import java.io.IOException;
import java.util.Properties;

/**
 * Reads an input file of settings.
 */
public interface ApplicationInputFileReader {
    /**
     * Adds the settings of the file to the properties, replacing values of the same name.
     *
     * @throws IOException when the file cannot be read
     */
    void loadInputFile(String path, Properties properties) throws IOException;
}
