/* Stand-in for the native Mac administrator prompt: no native code is loaded, the installer runs with the user's own rights. */
package com.mathworks.instutil;

/**
 * Stand-in for the native Mac prompt for administrator rights; it shows no prompt and lets the
 * start go on with the user's own rights.
 */
public final class MacSecurityOverrideImpl implements SecurityOverride {
    /**
     * @param nativeLibraryPath folder of the native libraries (none is loaded)
     */
    public MacSecurityOverrideImpl(final String nativeLibraryPath) throws JNIException {
    }

    @Override
    public boolean adminPrompt() {
        return true;
    }
}
