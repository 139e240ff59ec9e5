/*
 * Fixes the generic wizard builder's self type to PanelBuilder, so chained builder calls keep
 * returning this interface.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.instutil.wizard.WizardPanelBuilder;

interface PanelBuilder extends WizardPanelBuilder<PanelBuilder> {
}
