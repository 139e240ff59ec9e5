/*
 * Turns a finished PanelUI into a wizard Step; overloads let a caller also attach a help key and a
 * right-path flag, or a background task and an auto-advance flag.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.model.BackgroundTask;

interface PanelStepFactory {

    Step createPanelStep(PanelUI panel);

    Step createPanelStep(PanelUI panel, String helpURL);

    Step createPanelStep(PanelUI panel, String helpURL, boolean shouldBeOnRightPath);

    Step createPanelStep(PanelUI panel, BackgroundTask backgroundTask);

    Step createPanelStep(PanelUI panel, BackgroundTask backgroundTask, boolean shouldAutoAdvance);

}
