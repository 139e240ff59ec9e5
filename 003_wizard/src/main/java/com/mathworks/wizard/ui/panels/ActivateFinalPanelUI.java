/*
 * Final wizard panel with a start checkbox and, depending on its model, a checkbox offering to
 * delete downloaded archives. Both boxes start from their models. apply writes their states back
 * and records the start choice as the activation-run usage entry. While the start box is checked,
 * the Next button carries Next properties; when it is unchecked, it carries Finish properties,
 * kept in step by an item listener.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URI;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

final class ActivateFinalPanelUI extends AbstractFinalPanelUI {

    private final AbstractButton activateCheckBox;
    /**
     * Read once to set the start checkbox's initial state, then overwritten by apply.
     */
    private final Model<CheckBoxConfiguration> activateCheckBoxConfiguration;
    private final AbstractButton deleteCheckBox;
    /**
     * Decides whether the delete checkbox is shown and whether it starts checked; apply overwrites
     * it.
     */
    private final Model<CheckBoxConfiguration> deleteCheckBoxContextConfiguration;
    private UsageDataCollector usageDataCollector;

    ActivateFinalPanelUI(final ResourceBundle bundle, final SwingComponentFactory swingComponentFactory,
                         final PanelBuilder panelBuilder, final URI productURI,
                         final Model<CheckBoxConfiguration> activateCheckBoxConfiguration,
                         final Model<CheckBoxConfiguration> deleteCheckBoxContextConfiguration,
                         final int downloadedMegabytes, final String archivesFolder,
                         final boolean backEnabled, final UsageDataCollector usageDataCollector) {
        super(bundle, swingComponentFactory, panelBuilder, backEnabled);
        this.activateCheckBoxConfiguration = activateCheckBoxConfiguration;
        this.deleteCheckBoxContextConfiguration = deleteCheckBoxContextConfiguration;
        this.usageDataCollector = usageDataCollector;

        activateCheckBox = factory.createCheckBox(getString("start.checkbox"),
                WizardComponentName.FINAL_CHECKBOX_ACTIVATE);
        // Only SELECTED starts the box checked; any other value, including null, leaves it clear.
        activateCheckBox.setSelected(this.activateCheckBoxConfiguration.get() == CheckBoxConfiguration.SELECTED);

        final JComponent note = factory.createLabel(getString("start.note"),
                WizardComponentName.FINAL_LABEL_NOTE);
        final String launchMessage = getString("complete.help");
        final MessageFormat preFinished = new MessageFormat(launchMessage);
        // The product URI fills slot {0} of the complete.help pattern, giving the launch hint that
        // becomes the last row.
        final String finalString = preFinished.format(new Object[]{productURI});
        final JComponent howToLaunch = factory.createLabel(finalString, WizardComponentName.FINAL_LABEL_HELP);

        // These rows follow the success row the superclass already added. The final order is
        // success, start box, note, optional delete box, fill, help.
        panelBuilder.addRow(activateCheckBox)    // "start" checkbox
                .addRow(note);                   // note below the checkbox
        // The label is formatted from the downloaded size in megabytes and the archives folder.
        deleteCheckBox = factory.createCheckBox(WizardResourceKeys.FINAL_CHECKBOX_DELETE.getString(
                downloadedMegabytes, archivesFolder), WizardComponentName.FINAL_CHECKBOX_DELETE);
        // Calling equals on SELECTED means a null model value gives an unchecked box instead of an
        // exception.
        deleteCheckBox.setSelected(CheckBoxConfiguration.SELECTED.equals(deleteCheckBoxContextConfiguration.get()));
        // The row is added only for SELECTED or VISIBLE_NOT_SELECTED, so any other value hides the
        // box. If hidden, it is not selected, and apply then records VISIBLE_NOT_SELECTED.
        if (CheckBoxConfiguration.SELECTED.equals(deleteCheckBoxContextConfiguration.get())
                || CheckBoxConfiguration.VISIBLE_NOT_SELECTED.equals(deleteCheckBoxContextConfiguration.get())) {
            panelBuilder.addRow(deleteCheckBox);
        }
        // Include an expandable vertical fill element to provide white space between the checkbox and the buttons.
        panelBuilder.addVerticalFillRow();
        // Help note
        panelBuilder.addRow(howToLaunch);
        panel = panelBuilder.buildPanel();
    }

    @Override
    public void configureNextButton(final AbstractButton nextButton) {
        // Sets the label for the current state first, because the listener fires only on later
        // changes.
        changeFinishButtonToNextButton(nextButton, activateCheckBox.isSelected());

        activateCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                // ItemEvent.SELECTED means the box was just checked, so the button switches to
                // Next; DESELECTED switches it back to Finish.
                changeFinishButtonToNextButton(nextButton, e.getStateChange() == ItemEvent.SELECTED);
            }
        });
    }

    /**
     * True gives the Next properties; false gives the Finish properties through the superclass
     * helper.
     */
    private void changeFinishButtonToNextButton(final AbstractButton nextButton, final boolean updateToNextLabel) {
        if (updateToNextLabel) {
            factory.setButtonProperties(nextButton, AllButtonProperties.NEXT);
        } else {
            makeFinishButton(nextButton);
        }
    }

    @Override
    public boolean apply() {
        // Both models always end as SELECTED or VISIBLE_NOT_SELECTED, whatever they held before.
        if (activateCheckBox.isSelected()) {
            activateCheckBoxConfiguration.set(CheckBoxConfiguration.SELECTED);
        } else {
            activateCheckBoxConfiguration.set(CheckBoxConfiguration.VISIBLE_NOT_SELECTED);
        }
        if (deleteCheckBox.isSelected()) {
            deleteCheckBoxContextConfiguration.set(CheckBoxConfiguration.SELECTED);
        } else {
            deleteCheckBoxContextConfiguration.set(CheckBoxConfiguration.VISIBLE_NOT_SELECTED);
        }
        // Record whether the "start" checkbox was selected
        usageDataCollector.addData(UsageDataCollectorKey.ACTIVATION_RUN, activateCheckBox.isSelected());

        // Always returns true; nothing on this panel is validated.
        return true;
    }

}
