/*
 * Maps each wizard outcome to an exit code; CANCELLED and FAILED both yield -1.
 */
package com.mathworks.wizard;

public enum ExitStatus {
    SUCCESS(0), CANCELLED(-1), FAILED(-1);

    private final int fExitCode;

    ExitStatus(int exitCode) {
        fExitCode = exitCode;
    }

    public int getExitCode() {
        return fExitCode;
    }

}
