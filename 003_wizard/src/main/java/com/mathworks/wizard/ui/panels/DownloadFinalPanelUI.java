/*
 * Closing panel of a download run. It shows a message built from a space count and a size string
 * and, unless configured as hidden, a checkbox to open the download location. Next becomes Finish
 * while Help, Cancel and Back are disabled. On apply it tells the usage data collector whether the
 * box was ticked and that the download succeeded, then stores the box state back into the
 * configuration model.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import static com.mathworks.wizard.resources.WizardResourceKeys.FINAL_CHECKBOX_OPEN;
import static com.mathworks.wizard.resources.WizardResourceKeys.FINAL_DOWNLOAD_ACCESSIBLE;
import static com.mathworks.wizard.resources.WizardResourceKeys.FINAL_DOWNLOAD_LABEL;
import static com.mathworks.wizard.resources.WizardResourceKeys.FINAL_DOWNLOAD_TITLE;

public final class DownloadFinalPanelUI extends AbstractPanelUI {
    private JPanel panel;
    private AbstractButton openLocationCheckBox;
    private final Model<CheckBoxConfiguration> openLocationCheckBoxConfig;
    private UsageDataCollector usageDataCollector;
        
    public DownloadFinalPanelUI
        (ResourceBundle resourceBundle, SwingComponentFactory factory, PanelBuilder builder, 
            int amountOfSpaceRemarks, String spaceNxxTb, Model<CheckBoxConfiguration> showDownloadFolder, 
            UsageDataCollector usageDataCollector) {

        super(resourceBundle, factory, FINAL_DOWNLOAD_TITLE.getString());
        this.usageDataCollector = usageDataCollector;

        this.openLocationCheckBoxConfig = showDownloadFolder;
                
        // The message text is filled from amountOfSpaceRemarks and spaceNxxTb in that argument
        // order.
        final JComponent mainFinalLabel =
                factory.createLabel(FINAL_DOWNLOAD_LABEL.getString(amountOfSpaceRemarks, spaceNxxTb), 
                    WizardComponentName.FINAL_DOWNLOAD_LABEL);

        openLocationCheckBox = factory.createCheckBox(FINAL_CHECKBOX_OPEN.getString(), 
            WizardComponentName.FINAL_CHECKBOX_OPEN);
        
        // Layout
        builder.addRow(mainFinalLabel);
        // get() must return non-null, since equals is called on it. The incoming value only
        // decides visibility, because the box starts ticked whenever it is shown.
        if (!openLocationCheckBoxConfig.get().equals(CheckBoxConfiguration.NOT_VISIBLE)) {
            openLocationCheckBox.setSelected(true);
            builder.addRow(openLocationCheckBox);
        }
         
        panel = builder.buildPanel();
    }

    @Override
    public void configureNextButton(AbstractButton nextButton) {
        factory.setButtonProperties(nextButton, AllButtonProperties.FINISH);
    }

    @Override
    public JComponent getInitialFocus(JComponent topRight) {
        // Returns the topRight component handed in, so initial focus goes to that caller-chosen
        // component rather than into this panel.
        return topRight;
    }

    @Override
    public String getAccessibleName() {
        return FINAL_DOWNLOAD_ACCESSIBLE.getString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void configureHelpButton(AbstractButton helpButton) {
        // disable the help button
        helpButton.setEnabled(false);
    }

    @Override
    public void configureCancelButton(AbstractButton cancelButton) {
        cancelButton.setEnabled(false);
    }

    @Override
    public void configureBackButton(AbstractButton backButton) {
        backButton.setEnabled(false);
    }

    @Override
    public boolean apply() {
        // The state is read once, so the usage record and the model update see the same value.
        final boolean openSelected = openLocationCheckBox.isSelected();

        usageDataCollector.addData(UsageDataCollectorKey.DOWNLOAD_FOLDER_OPENED, openSelected);
        // Success is recorded as true every time this panel is applied.
        usageDataCollector.addData(UsageDataCollectorKey.SESSION_DATA_SET_DOWNLOAD_SUCCESSFUL, true);
        
        if (openSelected) {
            openLocationCheckBoxConfig.set(CheckBoxConfiguration.SELECTED);
        } else {
            openLocationCheckBoxConfig.set(CheckBoxConfiguration.VISIBLE_NOT_SELECTED);
        }
        return true;
    }

}
