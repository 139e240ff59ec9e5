package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.ui.navigation.NavigationButtonFactory;

import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**Responsible for providing a view for any data, collected from user actions, as well as for (de)activating interactive elements.
 *
 */
interface PanelUI {
    /**
     * Title text shown for the panel.
     */
    String getTitle();
    JComponent getInitialFocus(JComponent helpButton);
    String getAccessibleName();
    JPanel getPanel();
    void addCustomButtonsInBetweenBackAndNext(NavigationButtonFactory navButtons, Collection<AbstractButton> customButtons);
    /**
     * Returns false to keep the wizard on this panel.
     */
    boolean apply();
    void configureHelpButton(AbstractButton helpButton);
    void configureCancelButton(AbstractButton cancelButton);
    /**
     * Called with the real Next button. Implementations may enable or disable it or attach
     * behaviour to it.
     */
    void configureNextButton(AbstractButton nextButton);
    void configureBackButton(AbstractButton backButton);
    /**
     * Text recorded in the log for this panel.
     */
    String getLoggerData();
}
