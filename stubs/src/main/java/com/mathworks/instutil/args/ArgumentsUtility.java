/* Replacement for the outside installer-utility class ArgumentsUtility: extra arguments handed over by a download agent. */
package com.mathworks.instutil.args;

import java.util.Collections;
import java.util.List;

/**
 * Extra command-line arguments that a download agent leaves for the installer. This program has
 * no download agent and defines no file for such arguments, so there are none.
 */
public final class ArgumentsUtility {
    ArgumentsUtility() {
    }

    /**
     * @param dir folder the installer was started from
     * @return the extra arguments: none
     */
    public List<String> read(final String dir) {
        return Collections.emptyList();
    }
}
