/*
 * Final panel built on AbstractFinalPanelUI, with an optional checkbox whose text embeds the
 * downloaded megabytes and the archives folder. The Next button becomes Finish, and apply writes
 * the checkbox state back into the shared configuration model.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;

import static com.mathworks.wizard.resources.WizardResourceKeys.FINAL_CHECKBOX_DELETE;

final class DefaultFinalPanelUI extends AbstractFinalPanelUI {
    private final Model<CheckBoxConfiguration> deleteCheckBoxContextConfiguration;
    private AbstractButton deleteCheckBox;
    
    DefaultFinalPanelUI(
        ResourceBundle resourceBundle,
        SwingComponentFactory factory,
        PanelBuilder builder,
        boolean backEnabled,
        Model<CheckBoxConfiguration> deleteCheckBoxContextConfiguration,
        int downloadedMegabytes,
        String archivesFolder
    ) {
        super(resourceBundle, factory, builder, backEnabled);
        this.deleteCheckBoxContextConfiguration = deleteCheckBoxContextConfiguration;

        this.deleteCheckBox = factory.createCheckBox(FINAL_CHECKBOX_DELETE.getString(downloadedMegabytes, archivesFolder), WizardComponentName.FINAL_CHECKBOX_DELETE);
        // The box starts ticked only for SELECTED. Its row is added for SELECTED or
        // VISIBLE_NOT_SELECTED, so any other value builds the panel without it.
        this.deleteCheckBox.setSelected(CheckBoxConfiguration.SELECTED.equals(deleteCheckBoxContextConfiguration.get()));
        if (CheckBoxConfiguration.SELECTED.equals(deleteCheckBoxContextConfiguration.get()) || CheckBoxConfiguration.VISIBLE_NOT_SELECTED.equals(deleteCheckBoxContextConfiguration.get())) {
            builder.addRow(deleteCheckBox);
        }

        // The builder must already hold every row, including the optional checkbox, when
        // buildPanel runs, so this assignment comes last.
        this.panel = builder.buildPanel();
    }

    @Override
    public void configureNextButton(AbstractButton nextButton) {
        makeFinishButton(nextButton);
    }

    @Override
    public boolean apply() {
        if (deleteCheckBox.isSelected()) {
            deleteCheckBoxContextConfiguration.set(CheckBoxConfiguration.SELECTED);
        } else {
            deleteCheckBoxContextConfiguration.set(CheckBoxConfiguration.VISIBLE_NOT_SELECTED);
        }
        // Always returns true, whatever the checkbox holds.
        return true;
    }
}
