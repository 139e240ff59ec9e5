/*
 * Builds a wizard page where the user picks one of two radio choices: configure the license
 * manager as a service, or don't. Each choice has a bold caption and an explanatory label, and a
 * settings button opens an information dialog. The radios start from the InstallOptionModel's
 * selection. Nothing is written back until apply runs, which copies the "configure" radio state
 * into the model and records it with the usage data collector. The dialog content is rebuilt on
 * every click from the service name and two folders. It shows absolute paths for lmgrd.exe and
 * lmlog.txt under the license manager folder, and for license.dat under the license file folder.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.wizard.model.InstallOptionModel;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Lets the user choose whether to configure the license manager as a service.
 * The settings dialog shows the locations of lmgrd.exe, license.dat and the log file.
 */
final class WindowsLicenseManagerConfigPanelUI extends AbstractPanelUI {
    /**
     * Assigned once, at the end of the constructor, from the builder.
     */
    private JPanel panel;
    private final InstallOptionModel licenseService;
    /**
     * Kept because apply reads its state. The "don't configure" radio needs no field, because the
     * button group makes it the opposite choice.
     */
    private final AbstractButton doConfigureButton;
    private UsageDataCollector usageDataCollector;

    WindowsLicenseManagerConfigPanelUI(final ResourceBundle resources,
                                       final SwingComponentFactory componentFactory,
                                       final PanelBuilder builder,
                                       final InstallOptionModel licenseService,
                                       final WizardUI wizard,
                                       final String licenseManagerServiceName,
                                       final File licenseManagerFolder,
                                       final File licenseFileFolder,
                                       final UsageDataCollector usageDataCollector) {
        super(resources, componentFactory, WizardResourceKeys.LICENSE_SERVICE_TITLE.getString());
        this.licenseService = licenseService;
        this.usageDataCollector = usageDataCollector;

        this.doConfigureButton = componentFactory.createRadioButton(WizardResourceKeys.LICENSE_SERVICE_RADIOBUTTON_DO.getString(),
                                                                    WizardComponentName.LICENSE_SERVICE_RADIOBUTTON_DO);
        // The bold font is derived from the radio's current font, so its family and size are kept.
        this.doConfigureButton.setFont(this.doConfigureButton.getFont().deriveFont(Font.BOLD));
        final JComponent doConfigureLabel = componentFactory.createLabel(WizardResourceKeys.LICENSE_SERVICE_LABEL_DO.getString(),
                                                                         WizardComponentName.LICENSE_SERVICE_LABEL_DO);
        // The anonymous action captures the constructor arguments and builds a new settings panel
        // on each click. It reads neither the radios nor the model.
        final JButton settingsButton = componentFactory.createButton(AllButtonProperties.SERVICE_SETTINGS,
                                                                     new AbstractAction() {
            public void actionPerformed(final ActionEvent event) {
                wizard.showInfoMessage(WizardResourceKeys.LICENSE_SERVICE_SETTINGS_TITLE.getString(),
                                       createSettingsPanel(componentFactory, licenseManagerServiceName,
                                                           licenseManagerFolder, licenseFileFolder));
            }
        }, WizardComponentName.LICENSE_SERVICE_BUTTON_SETTINGS);
        final AbstractButton dontConfigureButton = componentFactory.createRadioButton(WizardResourceKeys.LICENSE_SERVICE_RADIOBUTTON_DONT.getString(),
                                                                                      WizardComponentName.LICENSE_SERVICE_RADIOBUTTON_DONT);
        dontConfigureButton.setFont(dontConfigureButton.getFont().deriveFont(Font.BOLD));
        final JComponent dontConfigureLabel = componentFactory.createLabel(WizardResourceKeys.LICENSE_SERVICE_LABEL_DONT.getString(),
                                                                           WizardComponentName.LICENSE_SERVICE_LABEL_DONT);

        // The group is set up before the initial selection, so the two radios stay mutually
        // exclusive. If the model is selected, "configure" starts selected; otherwise "don't
        // configure" does.
        componentFactory.createButtonGroup(doConfigureButton, dontConfigureButton);
        doConfigureButton.setSelected(licenseService.isSelected());
        dontConfigureButton.setSelected(!licenseService.isSelected());

        // Each add method returns the builder, so the rows chain in screen order. Each explanatory
        // label sits as a sub-row under its radio, and the settings button goes on its own
        // right-anchored row under the first choice.
        panel = builder
                .addRow(doConfigureButton)
                .addSubRow(doConfigureLabel)
                .addRightAnchoredRow(settingsButton)
                .addRow(dontConfigureButton)
                .addSubRow(dontConfigureLabel)
                .buildPanel();
    }

    /**
     * A static helper that returns a new two-column grid. Row 0 is the main label spanning both
     * columns. Rows 1 to 4 each pair a non-wrapping caption in column 0 with its value in column
     * 1.
     */
    private static Component createSettingsPanel(final SwingComponentFactory componentFactory,
                                                 final String licenseManagerServiceName,
                                                 final File licenseManagerFolder,
                                                 final File licenseFileFolder) {
        final JComponent mainLabel = componentFactory.createLabel(WizardResourceKeys.LICENSE_SERVICE_SETTINGS_LABEL_MAIN.getString(),
                                                                  WizardComponentName.LICENSE_SERVICE_SETTINGS_LABEL_MAIN);
        final JComponent serviceNameLabel = componentFactory.createNonWrappingLabel(WizardResourceKeys.LICENSE_SERVICE_SETTINGS_LABEL_SERVICE_NAME.getString(),
                                                                                    WizardComponentName.LICENSE_SERVICE_SETTINGS_LABEL_SERVICE_NAME);
        final JComponent serviceNameValue = componentFactory.createNonWrappingLabel(licenseManagerServiceName,
                                                                                    WizardComponentName.LICENSE_SERVICE_SETTINGS_LABEL_SERVICE_VALUE);
        final JComponent lmgrdLocationLabel = componentFactory.createNonWrappingLabel(WizardResourceKeys.LICENSE_SERVICE_SETTINGS_LABEL_LMGRD_LOCATION.getString(),
                                                                                      WizardComponentName.LICENSE_SERVICE_SETTINGS_LABEL_LMGRD_LOCATION);
        // The path is resolved with getAbsolutePath, so a relative folder is taken against the
        // working directory. For example, folder "C:\lm" gives "C:\lm\lmgrd.exe".
        final JComponent lmgrdLocationValue = componentFactory.createLabel(new File(licenseManagerFolder, "lmgrd.exe").getAbsolutePath(),
                                                                           WizardComponentName.LICENSE_SERVICE_SETTINGS_LABEL_LMGRD_VALUE);
        final JComponent licenseFileLocationLabel = componentFactory.createNonWrappingLabel(WizardResourceKeys.LICENSE_SERVICE_SETTINGS_LABEL_LICENSE_FILE_LOCATION.getString(),
                                                                                            WizardComponentName.LICENSE_SERVICE_SETTINGS_LABEL_LICENSE_FILE_LOCATION);
        final JComponent licenseFileValue = componentFactory.createLabel(new File(licenseFileFolder, "license.dat").getAbsolutePath(),
                                                                         WizardComponentName.LICENSE_SERVICE_SETTINGS_LABEL_LICENSE_FILE_VALUE);
        final JComponent logFileLabel = componentFactory.createNonWrappingLabel(WizardResourceKeys.LICENSE_SERVICE_SETTINGS_LABEL_LOG_LOCATION.getString(),
                                                                                WizardComponentName.LICENSE_SERVICE_SETTINGS_LABEL_LOG_LOCATION);
        final JComponent logFileValue = componentFactory.createLabel(new File(licenseManagerFolder, "lmlog.txt").getAbsolutePath(),
                                                                     WizardComponentName.LICENSE_SERVICE_SETTINGS_LABEL_LOG_LOCATION_VALUE);

        // A single constraints object is changed between adds. GridBagLayout stores a copy on each
        // add, so every component keeps the values in effect at its own add call, and any field
        // left unchanged carries over to later cells.
        final JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = 2;
        // The main label fills its two-column cell and has a 5-pixel gap below it.
        constraints.insets = new Insets(0, 0, 5, 0);
        panel.add(mainLabel, constraints);
        constraints.gridy = 1;
        // The NORTHWEST anchor set here stays in effect for every later cell. The main label was
        // added earlier, so it kept the default center anchor.
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        // Caption cells get 5 pixels of space on their right and value cells get 5 pixels on their
        // left, which puts a 10-pixel gap between the columns.
        constraints.insets = new Insets(5, 0, 5, 5);
        panel.add(serviceNameLabel, constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(5, 5, 5, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        panel.add(serviceNameValue, constraints);
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.insets = new Insets(5, 0, 5, 5);
        constraints.fill = GridBagConstraints.NONE;
        panel.add(lmgrdLocationLabel, constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(5, 5, 5, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        panel.add(lmgrdLocationValue, constraints);
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.insets = new Insets(5, 0, 5, 5);
        constraints.fill = GridBagConstraints.NONE;
        panel.add(licenseFileLocationLabel, constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(5, 5, 5, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        panel.add(licenseFileValue, constraints);
        constraints.gridx = 0;
        constraints.gridy = 4;
        // The last row drops the bottom inset, so no trailing gap is left under the log file row.
        constraints.insets = new Insets(5, 0, 0, 5);
        constraints.fill = GridBagConstraints.NONE;
        panel.add(logFileLabel, constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(5, 5, 0, 0);
        // weightx is set only on the last value cell. GridBagLayout gives each column the largest
        // weight among its cells, so column 1 takes all the spare width in every row.
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        panel.add(logFileValue, constraints);
        return panel;
    }

    public boolean apply() {
        // The superclass apply runs first. Then the "configure" radio state is stored in the model
        // and reported to the usage data collector. apply always returns true.
        super.apply();
        final boolean isSelected = this.doConfigureButton.isSelected();
        this.licenseService.setSelected(isSelected);
        usageDataCollector.addData(UsageDataCollectorKey.LICENSE_MANAGER_CONFIGURED_AS_SERVICE, isSelected);
        return true;
    }

    public JComponent getInitialFocus(final JComponent component) {
        // Focus goes to whatever component the caller passes in.
        return component;
    }

    public String getAccessibleName() {
        return WizardResourceKeys.LICENSE_SERVICE_ACCESSIBLE_NAME.getString();
    }

    public JPanel getPanel() {
        return this.panel;
    }
}
