/* Replacement for the outside installer-utility interface SecurityOverride: asks for administrator rights before the wizard starts. */
package com.mathworks.instutil;

/**
 * Asks for the rights the installer needs.
 */
public interface SecurityOverride {
    /**
     * @return false when the user refused, so the wizard must not start
     */
    boolean adminPrompt();
}
