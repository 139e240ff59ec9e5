/* Replacement for the outside installer-engine interface DefaultDirectoryProvider: the folder offered for a new installation. */
package com.mathworks.install;

import java.io.File;

/**
 * The installation folder proposed to the user.
 */
public interface DefaultDirectoryProvider {
    File getDefaultDirectory();
}
