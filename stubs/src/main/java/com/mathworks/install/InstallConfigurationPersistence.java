/* Replacement for the outside installer-engine interface InstallConfigurationPersistence: keeps an installation's configuration. */
package com.mathworks.install;

import java.io.File;
import java.io.IOException;

/**
 * Saves the configuration an installation was made with, and loads it again.
 */
public interface InstallConfigurationPersistence {
    /**
     * The configuration saved in the installation folder.
     */
    InstallConfiguration load(File root) throws IOException, ClassNotFoundException;

    /**
     * A new configuration of the named class.
     */
    InstallConfiguration load(String className) throws ClassNotFoundException;

    void save(InstallConfiguration configuration, File root) throws IOException;
}
