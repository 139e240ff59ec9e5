/*
 * Lets the user choose a typical or custom setup with two radio buttons, each followed by an
 * explanatory sub-row. The initial selection is read from a Boolean model when the panel is built.
 * The choice is written back to that model only in apply.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

final class TypicalCustomPanelUI extends AbstractPanelUI {

    private final JPanel panel;

    private final AbstractButton typicalRadioButton;

    private final AbstractButton customRadioButton;

    /**
     * True means the custom option is chosen. The model is read once in the constructor and
     * written in apply.
     */
    private final Model<Boolean> custom;

    TypicalCustomPanelUI(final ResourceBundle resources, final SwingComponentFactory uiFactory, final PanelBuilder panelBuilder, final Model<Boolean> custom, final String typicalText) {
        super(resources, uiFactory, WizardResourceKeys.TYPICALCUSTOM_TITLE.getString());

        this.custom = custom;

        final JComponent primaryLabel = uiFactory.createLabel(resources.getString("typcust.label"), WizardComponentName.TYPICALCUSTOM_LABEL_TOP);

        this.typicalRadioButton = uiFactory.createRadioButton(resources.getString("button.typical"), WizardComponentName.TYPICALCUSTOM_RB_TYPICAL);
        // The mnemonic is the hashCode of the resource string. For a one-character string this
        // equals the character's code, so "T" gives 84, the key code for T.
        this.typicalRadioButton.setMnemonic(resources.getString("button.typical.mnemonic").hashCode());

        final JComponent typicalLabel = uiFactory.createLabel(typicalText, WizardComponentName.TYPICALCUSTOM_LABEL_TYPICAL);

        this.customRadioButton = uiFactory.createRadioButton(resources.getString("button.custom"), WizardComponentName.TYPICALCUSTOM_RB_CUSTOM);
        this.customRadioButton.setMnemonic(resources.getString("button.custom.mnemonic").hashCode());

        final JComponent customLabel = uiFactory.createLabel(resources.getString("typicalcustom.text.custom"), WizardComponentName.TYPICALCUSTOM_LABEL_CUSTOM);

        // custom.get() is unboxed here, so a null value throws a NullPointerException.
        if (this.custom.get()) {
            this.customRadioButton.setSelected(true);
        } else {
            this.typicalRadioButton.setSelected(true);
        }

        // The group makes the two buttons mutually exclusive. The initial selection was set just
        // above.
        uiFactory.createButtonGroup(this.typicalRadioButton, this.customRadioButton);

        panelBuilder
                .addRow(primaryLabel)
                .addRow(this.typicalRadioButton)
                .addSubRow(typicalLabel)
                .addRow(this.customRadioButton)
                .addSubRow(customLabel);

        this.panel = panelBuilder.buildPanel();
    }

    @Override
    public JComponent getInitialFocus(final JComponent defaultButton) {
        // Focus goes to the typical button even when custom is the selected one.
        return this.typicalRadioButton;
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.TYPICALCUSTOM_ACCESSIBLE.getString();
    }

    @Override
    public JPanel getPanel() {
        return this.panel;
    }

    @Override
    public boolean apply() {
        // Only the custom button is read. Because the two buttons are grouped, false means typical
        // was chosen.
        this.custom.set(this.customRadioButton.isSelected());
        return true;
    }
}
