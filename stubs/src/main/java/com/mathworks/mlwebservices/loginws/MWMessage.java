/* Replacement for the outside login web-service message. */
package com.mathworks.mlwebservices.loginws;

/**
 * A message of a login reply; severities below 2 are errors shown to the user.
 */
public final class MWMessage {

    private final int severity;
    private final int code;
    private final String description;

    MWMessage(final int severity, final int code, final String description) {
        this.severity = severity;
        this.code = code;
        this.description = description;
    }

    public int getSeverity() {
        return severity;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
