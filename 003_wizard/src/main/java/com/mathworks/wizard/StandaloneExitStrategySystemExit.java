/*
 * Ends the JVM with the exit code carried by the given status.
 */
package com.mathworks.wizard;

final class StandaloneExitStrategySystemExit implements ExitStrategy {

    @Override
    public void exit(final ExitStatus status) {
        System.exit(status.getExitCode());
    }

}
