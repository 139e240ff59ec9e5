/*
 * Creates interactive PanelStep objects that share the injected navigation, container, exit,
 * resource and logger collaborators, and gives each one a generated identifier. Every overload
 * increments panelStepCount before building the step. Identifiers are therefore the class's
 * toString plus a running number starting at 1, for example "class
 * com.mathworks.wizard.ui.panels.PanelStepFactoryImpl1" and then ...2. Overloads without an
 * explicit flag pass hasNavigation as true.
 */
package com.mathworks.wizard.ui.panels;

import com.google.inject.Inject;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.wizard.ExitHandler;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.navigation.NavigationButtonFactory;
import com.mathworks.wizard.ui.navigation.NavigationPanelBuilder;

/**Responsible for constructing panels with interactive/manual controls and navigation.
 *
 */
final class PanelStepFactoryImpl implements PanelStepFactory {
    private final NavigationButtonFactory navButtonFactory;
    private final NavigationPanelBuilder navPanelBuilder;
    private final WizardUI container;
    private final ExitHandler exitHandler;
    private final ResourceRetriever resources;
    /**
     * PanelsModule binds this factory as a singleton, so the count, and thus the identifiers, run
     * across all steps built through that instance.
     */
    private int panelStepCount;
    private AppLogger logger;

    @Inject
    PanelStepFactoryImpl(NavigationButtonFactory navButtonFactory,
                          NavigationPanelBuilder navPanelBuilder,
                          WizardUI container,
                          ExitHandler exitHandler,
                          ResourceRetriever resources,
                          AppLogger logger)
    {
        this.panelStepCount = 0;
        this.logger = logger;
        this.navButtonFactory = navButtonFactory;
        this.navPanelBuilder = navPanelBuilder;
        this.container = container;
        this.exitHandler = exitHandler;
        this.resources = resources;
    }


    @Override
    public Step createPanelStep(PanelUI panel) {
        // Pre-increment gives the first step suffix 1, not 0; the generated string takes the place
        // where the other overloads pass stepId.
        String nameOfThePanel = this.getClass().toString() + ++this.panelStepCount;
        return new PanelStep(panel, this.navButtonFactory, this.navPanelBuilder, this.container, nameOfThePanel, exitHandler, this.resources, logger, true);
    }


    @Override
    public Step createPanelStep(PanelUI panel, String nameOfThePanel) {
        return this.createPanelStep(panel, nameOfThePanel, true);
    }


    @Override
    public Step createPanelStep(PanelUI panel, String nameOfThePanel, boolean hasNavigation) {
        // The caller's name is passed separately from the generated stepId, so two panels given
        // the same name still get distinct identifiers.
        String stepId = this.getClass().toString() + ++this.panelStepCount;
        return new PanelStep(panel, this.navButtonFactory, this.navPanelBuilder, this.container, stepId, exitHandler, nameOfThePanel, this.resources, logger, hasNavigation);
    }


    @Override
    public Step createPanelStep(PanelUI panel, BackgroundTask backgroundTask) {
        return this.createPanelStep(panel, backgroundTask, true);
    }


    @Override
    public Step createPanelStep(PanelUI panel, BackgroundTask backgroundTask, boolean hasNavigation) {
        String nameOfThePanel = this.getClass().toString() + ++this.panelStepCount;
        // The background task goes to the step as the last argument, and no display name is passed
        // here.
        return new PanelStep(panel, this.navButtonFactory, this.navPanelBuilder, this.container, nameOfThePanel, exitHandler, this.resources, logger, hasNavigation, backgroundTask);
    }
}
