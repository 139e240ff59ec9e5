/* Replacement for the outside installer-utility type WizardNavigationPanelBuilder: lays out the button bar of a wizard page. */
package com.mathworks.instutil.wizard;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * Collects the buttons of one page; building the bar starts an empty one, so one builder serves
 * every page.
 *
 * @param <T> the builder type that the add methods return
 */
public interface WizardNavigationPanelBuilder<T extends WizardNavigationPanelBuilder<T>> {

    /**
     * Buttons of the left group, in the order added.
     */
    T addLeftAnchoredButtons(AbstractButton... buttons);

    /**
     * Buttons of the group at the right edge, in the order added.
     */
    T addRightAnchoredButtons(AbstractButton... buttons);

    JPanel buildNavigationPanel(boolean showFooterImage);
}
