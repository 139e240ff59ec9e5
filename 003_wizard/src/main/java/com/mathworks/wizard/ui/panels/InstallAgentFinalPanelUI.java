/*
 * Shows the closing page of the wizard: a completion label, plus a scrollable printable text pane
 * of product notes when notes are given. The Next button is restyled as Finish, and the Back and
 * Cancel buttons are hidden.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class InstallAgentFinalPanelUI extends AbstractPanelUI {
    private JPanel panel;

    public InstallAgentFinalPanelUI(ResourceBundle bundle, SwingComponentFactory factory, PanelBuilder panelBuilder, String productNotes) {
        super(bundle, factory, WizardResourceKeys.FINAL_TITLE.getString());
        final JComponent completeLabel = factory.createLabel(WizardResourceKeys.INSTALLAGENT_FINAL_COMPLETE_LABEL.getString(), WizardComponentName.INSTALLAGENT_FINAL_COMPLETE_TITLE);
       
        // Only an empty notes string leaves out the pane. Any other value, even whitespace, gets a
        // scroll pane that fills the remaining height.
        if(!"".equals(productNotes)) {
            final JScrollPane scrollPane = factory.createScrollPane(factory.createPrintableEditorPane(getTextToDisplay(productNotes), WizardComponentName.SETUP_TEXT_PANE));
            panel = panelBuilder
                    .addRow(completeLabel)
                    .addVerticalFillRow(scrollPane)
                    .buildPanel();
        } else {
            panel = panelBuilder
                .addRow(completeLabel)
                .buildPanel();
        }
    }
    
    /**
     * Puts the notes heading first, then a blank line, then the notes, using the platform line
     * separator. For example, heading H and notes N become H, two separators, then N.
     */
    private String getTextToDisplay(final String productNotes) {
        final String newline = System.lineSeparator();
        final String notesTitle = WizardResourceKeys.PRODUCT_CONFIGURATION_NOTES_LABEL.getString();
        return notesTitle + newline + newline + productNotes;
    }    

    /**
     * There are no inputs, so focus goes to the action button passed in.
     */
    @Override
    public JComponent getInitialFocus(final JComponent actionButton) {
        return actionButton;
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.FINAL_ACCESSIBLE.getString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void configureNextButton(final AbstractButton nextButton) {
        // Restyles the existing Next button as Finish rather than adding a new button.
        factory.setButtonProperties(nextButton, AllButtonProperties.FINISH);
    }
    
    @Override
    public void configureCancelButton(final AbstractButton cancelButton) {
        cancelButton.setVisible(false);
    }

    /**
     * Back and Cancel are hidden, not just disabled, which leaves Finish as the only visible
     * button of these three.
     */
    @Override
    public void configureBackButton(final AbstractButton backButton) {
        backButton.setVisible(false);
    }
}
