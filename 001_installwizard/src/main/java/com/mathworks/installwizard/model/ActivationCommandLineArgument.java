/*
 * Maps each activation command-line option to the literal flag that get() returns, for example
 * ACTIVATION_KEY to "-key".
 */
package com.mathworks.installwizard.model;

public enum ActivationCommandLineArgument {
    ROOT("-root"),
    LWS("-lws"),
    AWS("-aws"),
    PROPERTIES_FILE("-propertiesFile"),
    ACTIVATION_KEY("-key"),
    ENTITLEMENT_ID("-id"),
    TOKEN("-token"),
    EMAIL("-email");

    private String val;

    ActivationCommandLineArgument(String val) {
        this.val = val;
    }

    public String get() {
        return val;
    }
}
