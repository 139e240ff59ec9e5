/*
 * Navigation panel builder interface that fixes the generic base builder's type parameter to
 * itself.
 */
package com.mathworks.wizard.ui.navigation;

import com.mathworks.instutil.wizard.WizardNavigationPanelBuilder;

public interface NavigationPanelBuilder
    extends WizardNavigationPanelBuilder<NavigationPanelBuilder> {
}
