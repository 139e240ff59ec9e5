/* Replacement for the outside installer-engine default folder: the platform's program folder plus the configuration's folder. */
package com.mathworks.install;

import com.google.inject.Inject;
import com.mathworks.instutil.Platform;

import java.io.File;

/**
 * The configuration's default folder under the platform's program folder: "Program Files" on
 * Windows, /Applications on Mac, /usr/local elsewhere.
 */
final class DefaultDirectoryProviderImpl implements DefaultDirectoryProvider {
    private final Platform platform;
    private final InstallConfiguration configuration;

    @Inject
    DefaultDirectoryProviderImpl(final Platform platform, final InstallConfiguration configuration) {
        this.platform = platform;
        this.configuration = configuration;
    }

    @Override
    public File getDefaultDirectory() {
        final String base;
        if (platform.isWindows()) {
            base = System.getenv().getOrDefault("ProgramFiles", "C:\\Program Files");
        } else if (platform.isMac()) {
            base = "/Applications";
        } else {
            base = "/usr/local";
        }
        return new File(base, configuration.getDefaultInstallationDirectory(platform));
    }
}
