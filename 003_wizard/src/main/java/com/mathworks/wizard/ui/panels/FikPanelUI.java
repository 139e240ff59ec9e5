/*
 * Asks whether the user has a file installation key, offering one radio for entering a key and one
 * for having none. Next is enabled when the no-key radio is chosen, or when the key radio is
 * chosen and the typed key is long enough. The yes/no flag and the key text both come from models,
 * prefill the controls in the constructor, and are written back together in apply.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

final class FikPanelUI extends AbstractPanelUI {
    /**
     * Minimum key length for Next. A 19-character entry keeps Next disabled and a 20-character
     * entry enables it; the content itself is not checked.
     */
    static final int MIN_FIK_LENGTH = 20;

    private final JPanel panel;
    private final AbstractButton fikButton;
    private final AbstractButton noFikButton;
    private final Model<Boolean> hasFik;
 
    private JTextComponent fikField;
    private Model<String> fikValue;

    FikPanelUI(ResourceBundle bundle,
                     SwingComponentFactory factory,
                     PanelBuilder panelBuilder,
                     Model<Boolean> hasFik,
                     Model<String> fikValue) {
        super(bundle, factory, WizardResourceKeys.FIK_TITLE.getString());
        this.hasFik = hasFik;
        this.fikValue = fikValue;

        final JComponent boldLabel = factory.createLabel(WizardResourceKeys.FIK_BOLD.getString(), WizardComponentName.FIK_UPPER_TEXT);

        fikButton = factory.createRadioButton(bundle.getString("fik.rb1"), WizardComponentName.FIK_RB1);
        // The key radio mirrors the model; the no-key radio gets no explicit selection here.
        fikButton.setSelected(this.hasFik.get());

        noFikButton = factory.createRadioButton(bundle.getString("fik.rb2"), WizardComponentName.FIK_RB2);

        factory.createButtonGroup(fikButton, noFikButton);

        final JComponent bottomLabel = factory.createLabel(bundle.getString("fik.bottom"), WizardComponentName.FIK_LOWER_TEXT);

        // The field's second argument reuses the key radio's text from the bundle.
        fikField = factory.createFileInstallationKeyField(WizardComponentName.FIK_TEXTFIELD, bundle.getString("fik.rb1"));
        // Prefills the field from the model so an earlier value reappears.
        fikField.setText(this.fikValue.get());
        factory.createRelationship(fikButton, fikField);

        panelBuilder
                .addRow(boldLabel)
                .addRow(fikButton)
                .addSubRow(fikField)
                .addRow(noFikButton)
                .addRow(bottomLabel);
        panel = panelBuilder.buildPanel();
    }

    public JPanel getPanel() {
        return panel;
    }

    @Override
    public JComponent getInitialFocus(final JComponent actionButton) {
        return fikButton;
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.FIK_BOLD.getString();
    }

    /**
     * Both models are written every time, so the key text is stored even when the no-key radio is
     * selected.
     */
    @Override
    public boolean apply() {
        hasFik.set(fikButton.isSelected());
        fikValue.set(fikField.getText());
        return true;
    }

    @Override
    public void configureNextButton(final AbstractButton nextButton) {
        // Starting state: the no-key radio alone is enough, while the key radio also needs at
        // least MIN_FIK_LENGTH characters in the field.
        nextButton.setEnabled(noFikButton.isSelected() || fikButtonSelectedAndFikExists());

        noFikButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Selecting the no-key radio enables Next with no other check. Its deselection
                    // writes false, and the key radio's handler then decides.
                    nextButton.setEnabled(e.getStateChange() == ItemEvent.SELECTED);
                }
            }
        );

        fikButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    nextButton.setEnabled(e.getStateChange() == ItemEvent.SELECTED && fikExists());
                }
            }
        );

        factory.addDocumentObserver(fikField.getDocument(), new WizardObserver() {
            @Override
            public void update() {
                // Re-evaluated on each edit of the field. For example, typing the twentieth
                // character while the key radio is selected enables Next.
                nextButton.setEnabled(fikButtonSelectedAndFikExists());
           }
        });
    }

    private boolean fikButtonSelectedAndFikExists() {
        return fikButton.isSelected() && fikExists();
    }

    private boolean fikExists() {
        return fikField.getText().length() >= MIN_FIK_LENGTH;
    }
}
