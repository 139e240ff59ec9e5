/*
 * Lets the user either pick an entitlement from a table or type an activation key, and enables the
 * Next button only when the chosen path has data. The table works with the selected-entitlement
 * model. apply records which path was chosen in a boolean switch model and copies the typed key
 * only on the key path. configureNextButton sets the starting state, then installs listeners on
 * the table selection, both radio buttons and the key field's document. Each listener recomputes
 * whether Next is allowed.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.AccessibleTableFormat;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;
import com.mathworks.wizard.ui.components.TableProvider;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URI;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

public final class EntitlementSelectionPanelUI<T> extends AbstractPanelUI {
    private final JPanel panel;
    private final AbstractButton selectLicenseButton;
    private final TableProvider tableProvider;
    /**
     * A null value means no entitlement is chosen, which keeps Next disabled on the license path.
     */
    private final Model<T> selectedEntitlement;
    private final Model<String> activationKey;
    /**
     * True means the table path was chosen; false means the activation-key path.
     */
    private final Model<Boolean> entitlementSwitch;
    private final JTextComponent activationKeyField;
    private final AbstractButton enterActivationKeyButton;

    EntitlementSelectionPanelUI (ResourceBundle bundle,
                                 SwingComponentFactory factory,
                                 PanelBuilder panelBuilder,
                                 Model<T[]> entitlements,
                                 Model<T> selectedEntitlement,
                                 AccessibleTableFormat<T> f,
                                 Model<String> activationKey,
                                 Model<Boolean> entitlementSwitch,
                                 URI activationKeyDescriptionHyperlink) {
        super(bundle, factory, WizardResourceKeys.ENTITLEMENT_SELECTION_TITLE.getString());

        this.selectedEntitlement = selectedEntitlement;
        this.activationKey = activationKey;
        this.entitlementSwitch = entitlementSwitch;

        final JComponent boldLabel = factory.createLabel(WizardResourceKeys.ENTITLEMENT_SELECTION_BOLD_LABEL.getString(), WizardComponentName.ENTITLEMENT_SELECTION_BOLD_LABEL);
        final JComponent subLabel = factory.createLabel(WizardResourceKeys.ENTITLEMENT_SELECTION_SUB_LABEL.getString(), WizardComponentName.ENTITLEMENT_SELECTION_SUB_LABEL);

        selectLicenseButton = factory.createRadioButton(WizardResourceKeys.ENTITLEMENT_SELECTION_SELECT_LICENSE_BUTTON.getString(), WizardComponentName.ENTITLEMENT_SELECTION_SELECT_LICENSE_BUTTON);
        // The table path is the default, so the license radio starts selected and the key radio
        // starts clear.
        selectLicenseButton.setSelected(true);

        tableProvider = factory.createEntitlementTable(entitlements, selectedEntitlement, f);

        enterActivationKeyButton = factory.createRadioButton(WizardResourceKeys.ENTITLEMENT_SELECTION_ACTIVATION_KEY_BUTTON.getString(), WizardComponentName.ENTITLEMENT_SELECTION_ACTIVATION_KEY_BUTTON);
        // The key radio's text is passed as the field's second argument.
        activationKeyField = factory.createTextField(WizardComponentName.ENTITLEMENT_SELECTION_ACTIVATION_KEY_FIELD, WizardResourceKeys.ENTITLEMENT_SELECTION_ACTIVATION_KEY_BUTTON.getString());
        final JComponent activationKeyDescriptionLabel =
                factory.createLabel(WizardResourceKeys.ENTITLEMENT_SELECTION_ACTIVATION_KEY_DESCRIPTION.getString(activationKeyDescriptionHyperlink), WizardComponentName.ENTITLEMENT_SELECTION_ACTIVATION_KEY_DESCRIPTION);

        // One group for both radios makes the choice exclusive, so checking one button in apply or
        // in the helpers also settles the state of the other.
        factory.createButtonGroup(selectLicenseButton, enterActivationKeyButton);
        factory.createRelationship(selectLicenseButton, tableProvider.getComponent());
        factory.createRelationship(enterActivationKeyButton, activationKeyField);

        panel = panelBuilder
                    .addRow(boldLabel)
                    .addRow(subLabel)
                    .addRow(selectLicenseButton)
                    .addVerticalFillSubRow(tableProvider.getComponent())
                    .addRow(enterActivationKeyButton)
                    .addSubRow(activationKeyField)
                    .addSubRow(activationKeyDescriptionLabel)
                .buildPanel();
    }

    /**
     * On the license path only the switch is written, and any typed key is not copied. On the key
     * path the raw field text is stored exactly as typed, including any spaces.
     */
    @Override
    public boolean apply() {
        if (selectLicenseButton.isSelected()) {
            entitlementSwitch.set(true);
        } else {
            entitlementSwitch.set(false);
            activationKey.set(activationKeyField.getText());
        }
        return true;
    }

    @Override
    public JComponent getInitialFocus(JComponent actionButton) {
        return tableProvider.getFocusableComponent();
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.ENTITLEMENT_SELECTION_BOLD_LABEL.getString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void configureNextButton(final AbstractButton nextButton) {
        nextButton.setEnabled(entitlementButtonSelectedAndDataSelected() || activationKeyButtonSelectedAndDataProvided());

        tableProvider.getTableSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // A table selection change enables Next only if the license radio is selected
                    // and the entitlement model holds a non-null value.
                    nextButton.setEnabled(entitlementButtonSelectedAndDataSelected());
                }
            }
        );

        selectLicenseButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Each radio handler writes false when its button is deselected and its own
                    // condition when selected. For example, selecting the license radio while no
                    // entitlement is chosen leaves Next disabled.
                    nextButton.setEnabled(e.getStateChange() == ItemEvent.SELECTED && entitlementSelected());
                }
            }
        );

        enterActivationKeyButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Selecting the key radio enables Next only when the field holds at least one
                    // character; a single space counts.
                    nextButton.setEnabled(e.getStateChange() == ItemEvent.SELECTED && activationKeyFieldIsNonEmpty());
                }
            }
        );

        factory.addDocumentObserver(activationKeyField.getDocument(), new WizardObserver() {
            @Override
            public void update() {
                // Runs on every edit of the key field. For example, clearing the field while the
                // key radio is selected disables Next.
                nextButton.setEnabled(activationKeyButtonSelectedAndDataProvided());
            }
        });
    }

    /**
     * Any non-empty text passes; no format or length check is made.
     */
    private boolean activationKeyFieldIsNonEmpty() {
        return !activationKeyField.getText().isEmpty();
    }

    private boolean activationKeyButtonSelectedAndDataProvided() {
        return enterActivationKeyButton.isSelected() && activationKeyFieldIsNonEmpty();
    }

    private boolean entitlementButtonSelectedAndDataSelected() {
        return selectLicenseButton.isSelected() && entitlementSelected();
    }

    /**
     * Checks only the model, not the table's visible selection.
     */
    private boolean entitlementSelected() {
        return selectedEntitlement.get() != null;
    }
}
