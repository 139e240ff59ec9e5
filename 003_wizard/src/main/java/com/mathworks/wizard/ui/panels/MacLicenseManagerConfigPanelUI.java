/*
 * A wizard panel where the user decides whether to start a license service and, if so, enters a
 * user name for it. Both values live in one InstallOptionModel, with the check box mapped to the
 * selected flag and the user name to the context string. The constructor seeds both controls from
 * the model, and apply copies them back. Next is allowed when the box is unchecked or the name is
 * non-empty, and both controls are watched so that rule is re-checked whenever either one changes.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.InstallOptionModel;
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

final class MacLicenseManagerConfigPanelUI extends AbstractPanelUI {

    private JPanel panel;
    private final AbstractButton startCheckBox;
    private final JTextComponent userNameTextField;
    private final InstallOptionModel serviceModel;

    MacLicenseManagerConfigPanelUI(final ResourceBundle bundle, SwingComponentFactory componentFactory, PanelBuilder builder, InstallOptionModel serviceModel) {
        super(bundle, componentFactory, WizardResourceKeys.LICENSE_SERVICE_TITLE.getString());
        this.serviceModel = serviceModel;
        startCheckBox = componentFactory.createCheckBox(WizardResourceKeys.LICENSE_SERVICE_CHECKBOX.getString(), WizardComponentName.LICENSE_SERVICE_CHECKBOX);
        JComponent usernameLabel = componentFactory.createNonWrappingLabel(WizardResourceKeys.LICENSE_SERVICE_USERNAME.getString(), WizardComponentName.LICENSE_SERVICE_USERNAME_LABEL);
        userNameTextField = componentFactory.createTextField(WizardComponentName.LICENSE_SERVICE_USERNAME_TEXTFIELD, WizardResourceKeys.LICENSE_SERVICE_USERNAME.getString());
        // Seeded from the model so returning to this panel shows the values last stored by apply.
        startCheckBox.setSelected(serviceModel.isSelected());
        userNameTextField.setText(serviceModel.getContext());
        componentFactory.createRelationship(startCheckBox, userNameTextField);
        JComponent note = componentFactory.createLabel(WizardResourceKeys.LICENSE_SERVICE_NOTE.getString(), WizardComponentName.LICENSE_SERVICE_NOTE_LABEL);

        // The user-name row and the note are sub-rows under the check box.
        builder.addRow(startCheckBox)
                .addSubRow(usernameLabel, userNameTextField)
                .addSubRow(note);
        panel = builder.buildPanel();
    }

    public JComponent getInitialFocus(JComponent defaultComp) {
        return defaultComp;
    }

    public String getAccessibleName() {
        return WizardResourceKeys.LICENSE_SERVICE_ACCESSIBLE_NAME.getString();
    }

    public JPanel getPanel() {
        return panel;
    }

    /**
     * Stores the user name even when the box is unchecked, and always returns true so navigation
     * is never blocked here.
     */
    public boolean apply() {
        serviceModel.setSelected(startCheckBox.isSelected());
        serviceModel.setContext(userNameTextField.getText());
        return true;
    }

    /**
     * Either control can change the outcome, so both the check box and the text document get a
     * listener that re-runs the same rule.
     */
    public void configureNextButton(final AbstractButton nextButton) {
        nextButton.setEnabled(checkBoxNotSelectedOrUserNameExists());
        startCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                nextButton.setEnabled(checkBoxNotSelectedOrUserNameExists());
            }
        });
        factory.addDocumentObserver(userNameTextField.getDocument(), new WizardObserver() {
            public void update() {
                nextButton.setEnabled(checkBoxNotSelectedOrUserNameExists());
            }
        });
    }

    /**
     * Examples: unchecked gives true whatever the text; checked with empty text gives false;
     * checked with "a" gives true. Length is not trimmed, so a lone space counts as a name.
     */
    private boolean checkBoxNotSelectedOrUserNameExists() {
        return !startCheckBox.isSelected() || userNameTextField.getText().length() > 0;
    }
}
