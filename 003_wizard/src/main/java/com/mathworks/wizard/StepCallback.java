package com.mathworks.wizard;

/**
 * Allows a means to invoke reverse and forward movements with this Step callback. This
 * is typically used by a Step during the showing of its associated view.
 * 
 * For example, a Step can provide navigation buttons that will take on the responsibility
 * of moving the view forward or backward. As such, this StepCallback offers a means for
 * a Step to move along in these ways.
 *  
 * 
 */
public interface StepCallback {

    /**
     * Move the step sequence back.
     */
    void stepBack();

    /**
     * Move the step sequence forward.
     */
    void stepForward();
    
    /**
     * Indicate when the step sequence can move back.
     * @return true if it is possible for the step sequence to go back.
     */
    boolean canStepBack();

    /**
     * Indicate when the step sequence can move forward.
     * @return true if it is possible for the step sequence to go forward.
     */
    boolean canStepForward();
}
