/* Replacement for the outside installer-utility class DefaultSecurityOverrideImpl: no rights to ask for, the start goes on. */
package com.mathworks.instutil;

/**
 * Asks nothing; the installer runs with the user's own rights.
 */
public final class DefaultSecurityOverrideImpl implements SecurityOverride {
    public DefaultSecurityOverrideImpl() {
    }

    @Override
    public boolean adminPrompt() {
        return true;
    }
}
