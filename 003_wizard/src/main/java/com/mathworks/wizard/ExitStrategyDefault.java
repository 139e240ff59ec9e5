package com.mathworks.wizard;

/**
 * The default impl does nothing on exit.
 */
final class ExitStrategyDefault implements ExitStrategy {
    /**
     * Returns without doing anything, so the process only ends when its remaining threads finish.
     */
    @SuppressWarnings("unused")
    @Override
    public void exit(ExitStatus exitStatus) {
    }
}
