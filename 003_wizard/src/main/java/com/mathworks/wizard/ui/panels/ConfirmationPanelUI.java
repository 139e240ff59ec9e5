/*
 * Shows caller-supplied confirmation text in the superclass's scrolling layout. It gives the Next
 * button whatever button properties the caller chose and includes the shown text in its logger
 * data.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.ComponentName;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;

final class ConfirmationPanelUI extends AbstractCommunicationPanelUI {

    private String confirmationDisplayText;
    /**
     * Applied to the Next button as given, so the caller decides how it looks, for example with
     * Next or Finish properties.
     */
    private AllButtonProperties properties;

    ConfirmationPanelUI(final ResourceBundle bundle, final SwingComponentFactory swingComponentFactory,
                        final PanelBuilder panelBuilder, final String confirmationDisplayText,
                        final AllButtonProperties allButtonProperties) {
        super(bundle, swingComponentFactory, WizardResourceKeys.CONFIRM_TITLE.getString(), panelBuilder);
        this.confirmationDisplayText = confirmationDisplayText;
        this.properties = allButtonProperties;
        // Called only after the text is stored, since createDisplayPanel reads it through
        // getTextToDisplay.
        createDisplayPanel();
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.CONFIRM_ACCESSIBLE.getString();
    }

    @Override
    public void configureNextButton(final AbstractButton nextButton) {
        factory.setButtonProperties(nextButton, properties);
    }

    @Override
    String getTextToDisplay() {
        return confirmationDisplayText;
    }

    @Override
    ComponentName getScrollPaneName() {
        return WizardComponentName.CONFIRMATION_TEXT_PANE;
    }

    @Override
    public String getLoggerData() {
        // For the text "A" with a Unix line separator, the result is "Confirmation Text: ", then a
        // newline, then "A".
        return "Confirmation Text: " + System.getProperty("line.separator") + getTextToDisplay();
    }
}
