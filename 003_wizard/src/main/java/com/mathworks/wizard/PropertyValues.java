package com.mathworks.wizard;

/**
 * Default values of the properties read by the wizard.
 */
public final class PropertyValues {
    /**
     * Milliseconds an automated-mode panel waits before Next is clicked.
     */
    public static final String DEFAULT_AUTOMODE_TIMEOUT = "1000";

    /**
     * Holds constants only; the private constructor prevents instances.
     */
    private PropertyValues() {
    }
}
