/*
 * Shows the supplied product-configuration text in the display panel built by the communication
 * base class, under the setup title. Back is disabled on this panel.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.ComponentName;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;

class NotesPanelUI extends AbstractCommunicationPanelUI {

    private final String productConfigurationText;

    NotesPanelUI(ResourceBundle bundle, SwingComponentFactory componentFactory, PanelBuilder builder, String productConfigurationText) {
        super(bundle, componentFactory, WizardResourceKeys.SETUP_TITLE.getString(), builder);
        // The text is stored before createDisplayPanel runs, so any call to getTextToDisplay made
        // while the panel is built sees the text, not null.
        this.productConfigurationText = productConfigurationText;
        createDisplayPanel();
    }

    public String getAccessibleName() {
        return WizardResourceKeys.SETUP_ACCESSIBLE.getString();
    }

    public boolean apply() {
        return super.apply();
    }

    /**
     * PanelStep first enables Back from canStepBack and then calls this method, so this override
     * always wins and leaves Back disabled.
     */
    public void configureBackButton(AbstractButton backButton) {
        backButton.setEnabled(false);
    }

    String getTextToDisplay() {
        return productConfigurationText;
    }

    ComponentName getScrollPaneName() {
        return WizardComponentName.SETUP_TEXT_PANE;
    }

    @Override
    public String getLoggerData() {
        // The log entry is "Notes:", a line separator, then the full displayed text.
        return "Notes: " + System.getProperty("line.separator") + getTextToDisplay();
    }
}
