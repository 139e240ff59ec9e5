package com.mathworks.wizard;

/**
 * Encapsulates the logic for exposing a series of sequenced steps. This is akin to
 * the linked list data structure, and its purpose is to allow navigation between steps
 * (forward, backward and programmatic exit).
 */
interface StepSequencer {
    /**
     * Starts at the first step; at least one step is required.
     */
    void startSequence(Step ... steps);
}
