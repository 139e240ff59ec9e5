/*
 * A wizard options panel with an intro label and a titled group holding two shortcut check boxes,
 * one for the desktop and one for the start menu. Each box is bound to its InstallOptionModel
 * through the factory's createAssociation, and this class never writes those models itself. apply
 * only reports both selections to the usage data collector and always lets the wizard proceed.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class OptionsPanelUI extends AbstractPanelUI {
    private final JPanel panel;
    /**
     * These check boxes are assigned inside createMatlabShortcutPanel during construction, and
     * apply reads them later.
     */
    private AbstractButton startMenuCheckBox;
    private AbstractButton desktopCheckBox;
    private UsageDataCollector usageDataCollector;

    OptionsPanelUI(ResourceBundle bundle, SwingComponentFactory componentFactory,
                   PanelBuilder builder,
                   InstallOptionModel desktopOption,
                   InstallOptionModel startmenuOption,
                   UsageDataCollector usageDataCollector) {
        super(bundle, componentFactory, WizardResourceKeys.OPTIONS_TITLE.getString());
        this.usageDataCollector = usageDataCollector;

        // This text and the shortcut texts are looked up in the bundle by literal key, not through
        // WizardResourceKeys.
        JComponent label = componentFactory.createLabel(bundle.getString("options.text"), WizardComponentName.OPTIONS_LABEL_TOP);
        JPanel shortcutPanel = createMatlabShortcutPanel(bundle, componentFactory, desktopOption, startmenuOption);
        panel = builder
                .addRow(label)
                .addRow(shortcutPanel)
                .buildPanel();
    }

    /**
     * Here shortcutOption receives the start-menu model, which the constructor passes as
     * startmenuOption.
     */
    private JPanel createMatlabShortcutPanel(ResourceBundle bundle, SwingComponentFactory componentFactory, InstallOptionModel desktopOption, InstallOptionModel shortcutOption) {
        JPanel matlabShortcutPanel = componentFactory.createTitledBorderPanel(bundle.getString("options.shortcuts"), WizardComponentName.OPTIONS_SHORTCUTS_PANEL_NAME);

        desktopCheckBox = componentFactory.createCheckBox(bundle.getString("options.desktop"), WizardComponentName.OPTIONS_DESKTOP_CB);
        componentFactory.createAssociation(desktopCheckBox, desktopOption);

        startMenuCheckBox = componentFactory.createCheckBox(bundle.getString("options.startmenu"), WizardComponentName.OPTIONS_STARTMENU_CB);
        componentFactory.createAssociation(startMenuCheckBox, shortcutOption);

        // One constraints object is reused for both boxes. Both get a 5-pixel left inset, and
        // weightx 1 lets them stretch across the panel. The first box takes the default row, and
        // after gridy is set to 1 the second box goes on the row below.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 5, 0, 0);
        constraints.weightx = 1;
        matlabShortcutPanel.add(desktopCheckBox, constraints);
        constraints.gridy = 1;
        matlabShortcutPanel.add(startMenuCheckBox, constraints);
        return matlabShortcutPanel;
    }

    @Override
    public JComponent getInitialFocus(JComponent defaultComp) {
        return defaultComp;
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.OPTIONS_ACCESSIBLE.getString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    /**
     * Reads the boxes at the moment of apply. The models are already kept in sync by the
     * associations, so nothing else needs saving.
     */
    @Override
    public boolean apply() {
        usageDataCollector.addData(UsageDataCollectorKey.DESKTOP_SHORTCUT_SELECTED, desktopCheckBox.isSelected());
        usageDataCollector.addData(UsageDataCollectorKey.START_MENU_SHORTCUT_SELECTED, startMenuCheckBox.isSelected());

        return true;
    }
}
