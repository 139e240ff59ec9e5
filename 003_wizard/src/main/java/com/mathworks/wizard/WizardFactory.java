package com.mathworks.wizard;

import java.util.List;

/**
 * A Factory for creating workflows and controlling step sequences.
 */
interface WizardFactory {

    /**
     * Builds the steps for a workflow; an empty workflow is rejected.
     */
    List<Step> createWorkflowSteps(Workflow workflow);
    
    StepSequencer createStepSequencer();
 }
