/*
 * Builds wizard steps for automated mode by decorating another factory's output. For the
 * panel-only and named overloads, the panel is first wrapped in PanelUIAutomated, so that
 * configuring its Next button also points the timer at that button. The wrapped panel then goes to
 * the underlying factory, and the resulting step is wrapped in PanelStepAutomated with the same
 * timer. The background-task overloads skip both wrappers and return the underlying factory's step
 * as is, so their Next button is never handed to the timer.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.model.BackgroundTask;

/**Responsible for fully automated/silent installs.
 *
 */
final class PanelStepFactoryAutomated implements PanelStepFactory {
    private final PanelStepFactory defaultPanelStepFactory;
    private final PanelTimer timer;

    PanelStepFactoryAutomated(PanelStepFactory defaultPanelStepFactory, PanelTimer timer) {
        this.defaultPanelStepFactory = defaultPanelStepFactory;
        this.timer = timer;
    }


    @Override
    public Step createPanelStep(PanelUI panelWithoutName) {
        PanelUI automatedPanel = new PanelUIAutomated(panelWithoutName, timer);
        return new PanelStepAutomated(defaultPanelStepFactory.createPanelStep(automatedPanel), timer);
    }


    @Override
    public Step createPanelStep(PanelUI panelWithoutName, String nameOfThePanel) {
        return this.createPanelStep(panelWithoutName, nameOfThePanel, true);
    }


    @Override
    public Step createPanelStep(PanelUI panelWithoutName, String nameOfThePanel, boolean hasNavigation) {
        PanelUI automatedPanel = new PanelUIAutomated(panelWithoutName, timer);
        return new PanelStepAutomated(defaultPanelStepFactory.createPanelStep(automatedPanel, nameOfThePanel, hasNavigation), timer);
    }


    @Override
    public Step createPanelStep(PanelUI panelWithoutName, BackgroundTask backgroundTask) {
        return this.createPanelStep(panelWithoutName, backgroundTask, true);
    }


    @Override
    public Step createPanelStep(PanelUI panelWithoutName, BackgroundTask backgroundTask, boolean hasNavigation) {
        return defaultPanelStepFactory.createPanelStep(panelWithoutName, backgroundTask, hasNavigation);
    }

}
