/* Replacement for the outside installer-engine class InstallConfigurationPersistenceImpl: keeps the configuration's class name. */
package com.mathworks.install;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Saves the configuration's class name in {@code configuration.txt} of the installation record
 * (see {@link InstalledProductDataImpl}); loading creates a new instance of that class.
 */
public final class InstallConfigurationPersistenceImpl implements InstallConfigurationPersistence {
    private static final String FILE_NAME = "configuration.txt";

    public InstallConfigurationPersistenceImpl() {
    }

    @Override
    public InstallConfiguration load(final File root) throws IOException, ClassNotFoundException {
        return load(FileUtils.readFileToString(file(root), StandardCharsets.UTF_8).trim());
    }

    @Override
    public InstallConfiguration load(final String className) throws ClassNotFoundException {
        try {
            return (InstallConfiguration) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            throw e;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new ClassNotFoundException(className, e);
        }
    }

    @Override
    public void save(final InstallConfiguration configuration, final File root) throws IOException {
        FileUtils.writeStringToFile(file(root), configuration.getClass().getName(), StandardCharsets.UTF_8);
    }

    private static File file(final File root) {
        return new File(InstalledProductDataImpl.folder(root), FILE_NAME);
    }
}
