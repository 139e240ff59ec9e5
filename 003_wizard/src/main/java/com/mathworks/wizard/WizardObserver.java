/*
 * Declares a no-argument update callback for wizard observers.
 */
package com.mathworks.wizard;

public interface WizardObserver {
    public void update();
}
