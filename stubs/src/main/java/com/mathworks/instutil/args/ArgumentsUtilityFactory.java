/* Replacement for the outside installer-utility class ArgumentsUtilityFactory: creates the ArgumentsUtility. */
package com.mathworks.instutil.args;

import com.mathworks.instutil.InstUtilResourceBundle;

import java.util.logging.Logger;

/**
 * Creates {@link ArgumentsUtility} instances.
 */
public final class ArgumentsUtilityFactory {
    private ArgumentsUtilityFactory() {
    }

    /**
     * @param logger log of the caller
     * @param resourceBundle texts for messages
     */
    public static ArgumentsUtility createArgumentsUtility(final Logger logger, final InstUtilResourceBundle resourceBundle) {
        return new ArgumentsUtility();
    }
}
