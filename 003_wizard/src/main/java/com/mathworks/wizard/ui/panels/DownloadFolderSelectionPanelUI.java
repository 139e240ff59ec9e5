/*
 * Lets the user choose a download folder and the platforms to download for. The folder field
 * starts at the model's value and can be browsed or reset to the model's default. Every edit
 * writes the scrubbed path into the folder model, while the platform checkboxes store their state
 * on each AvailablePlatform. Once configureNextButton has run, Next is enabled only while the
 * scrubbed path is non-empty and at least one platform is selected, rechecked on each text or
 * checkbox change. apply stores the path and reports the chosen platforms and whether the folder
 * differs from the default.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.AvailablePlatform;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.PlatformModel;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.ComponentName;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import static com.mathworks.wizard.resources.WizardResourceKeys.DOWNLOAD_FOLDER_FIELD_LABEL;
import static com.mathworks.wizard.resources.WizardResourceKeys.DOWNLOAD_FOLDER_TITLE;
import static com.mathworks.wizard.resources.WizardResourceKeys.PLATFORM_SELECTION_LABEL;

final class DownloadFolderSelectionPanelUI extends AbstractPanelUI {

    private final DefaultedModel<File> myFolder;
    private final UsageDataCollector usageDataCollector;
    private final PlatformModel<AvailablePlatform> platformModel;
    private final JPanel panel;
    private final JTextComponent folderTextField;
    private final FolderUtils folderUtils;
    /**
     * Maps each platform to its checkbox so that configureNextButton can attach listeners after
     * the panel is built. HashMap order does not matter, because each listener touches only its
     * own platform.
     */
    private final Map<AvailablePlatform, AbstractButton> platformCheckBoxes;

    DownloadFolderSelectionPanelUI(
        ResourceBundle resourceBundle,
        SwingComponentFactory factory,
        PanelBuilder builder,
        FolderUtils folderUtils,
        DefaultedModel<File> downloadFolder,
        PlatformModel<AvailablePlatform> platformModel,
        UsageDataCollector usageDataCollector
    ) {
        super(resourceBundle, factory, DOWNLOAD_FOLDER_TITLE.getString());

        this.platformModel = platformModel;
        this.folderUtils = folderUtils;
        this.myFolder = downloadFolder;
        this.usageDataCollector = usageDataCollector;

        final AbstractAction resetAction = new ResetAction();
        final JButton resetButton = factory.createButton(
            AllButtonProperties.RESET, resetAction,
            WizardComponentName.DOWNLOAD_RESET_BUTTON);

        final JComponent folderFieldLabel = factory.createLabel(DOWNLOAD_FOLDER_FIELD_LABEL.getString(), WizardComponentName.DOWNLOAD_FOLDER_FIELD_LABEL);

        folderTextField = factory.createTextField(
            WizardComponentName.DOWNLOAD_TEXT_FIELD,
            DOWNLOAD_FOLDER_FIELD_LABEL.getString()
        );
        // The folder model must hold a non-null File here, since getAbsolutePath is called on it.
        // The same path seeds both the text field and the browse control.
        final String folderPath = myFolder.get().getAbsolutePath();
        folderTextField.setText(folderPath);
        final JComponent folderTextFieldAndButton = factory.createBrowseableFolderTextField(folderTextField, WizardComponentName.DOWNLOAD_BROWSE_BUTTON, folderPath);
        // This observer is attached at construction, so folder edits reach the model even before
        // configureNextButton adds its own observer on the same document.
        factory.addDocumentObserver(folderTextField.getDocument(), new SpaceLabelUpdaterWizardObserver());

        final JComponent platformSelectionLabel = factory.createLabel(PLATFORM_SELECTION_LABEL.getString(), WizardComponentName.DOWNLOAD_FOLDER_PLATFORM_SELECTION_LABEL);

        // layout
        builder
            .addRow(folderFieldLabel)
            .addRow(folderTextFieldAndButton)
            .addRightAnchoredRow(resetButton)
            .addRow(platformSelectionLabel); // label for the platforms

        platformCheckBoxes = new HashMap<AvailablePlatform, AbstractButton>();

        // Checkboxes follow the model's ordered list, each added as a sub-row under the platform
        // label and starting from that platform's own selected flag.
        for (final AvailablePlatform availablePlatform : platformModel.getOrderedListOfAvailablePlatforms()) {
            final AbstractButton checkBox = factory.createCheckBox(
                platformModel.getDisplayName(availablePlatform),
                new ComponentName() {

                    @Override
                    public String toString() {
                        // The component name is the checkbox prefix followed by the platform's
                        // name, built each time toString is called.
                        return WizardComponentName.DOWNLOAD_FOLDER_PLATFORM_CHECKBOX + availablePlatform.getName();
                    }

                });

            checkBox.setSelected(availablePlatform.isSelected());
            platformCheckBoxes.put(availablePlatform, checkBox);

            builder.addSubRow(checkBox);
        }

        panel = builder.addVerticalFillRow().buildPanel();
    }

    @Override
    public JComponent getInitialFocus(JComponent topRight) {
        return folderTextField;
    }

    @Override
    public String getAccessibleName() {
        return DOWNLOAD_FOLDER_TITLE.getString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void configureNextButton(AbstractButton nextButton) {
        // Uses the same rule as setNextButtonEnabled. For example, a path that scrubs to an empty
        // string, or zero selected platforms, leaves Next disabled.
        final boolean havePlatformsSelected = platformModel.getSelectedPlatforms().length > 0;
        nextButton.setEnabled(getPath().length() > 0 && havePlatformsSelected);

        factory.addDocumentObserver(folderTextField.getDocument(), new FolderTextFieldObserver(nextButton));

        for (final AvailablePlatform availablePlatform : platformCheckBoxes.keySet()) {
            final AbstractButton checkBox = platformCheckBoxes.get(availablePlatform);

            checkBox.addItemListener(
                new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        // The tick is stored on the platform object itself before Next is
                        // recomputed from platformModel.getSelectedPlatforms().
                        availablePlatform.setSelected(e.getStateChange() == ItemEvent.SELECTED);

                        setNextButtonEnabled(nextButton);
                    }

                }

            );

        }

    }

    @Override
    public boolean apply() {
        // The folder model is updated before collectUsageData compares it with the default, so the
        // comparison sees the current field text.
        updateFolderModel();
        collectUsageData();
        return true;
    }

    private void collectUsageData() {
        final String[] selectePlatforms = platformModel.getSelectedPlatforms();
        final StringBuilder platformCommaSeparatedString = new StringBuilder();
        // Platforms are joined with single spaces and then trimmed. Selections A and B give "A B",
        // and no selection gives an empty string.
        for (final String platform : selectePlatforms) {
            platformCommaSeparatedString.append(platform + " ");
        }
        usageDataCollector.addData(UsageDataCollectorKey.SESSION_DATA_SET_PLATFORM_DOWNLOADED_FOR, platformCommaSeparatedString.toString().trim());

        // Compares File objects, that is their abstract paths, against the model's default File.
        final boolean folderChanged = !myFolder.get().equals(myFolder.getDefault());
        usageDataCollector.addData(UsageDataCollectorKey.DEFAULT_DOWNLOAD_FOLDER_CHANGED, folderChanged);
    }

    @Override
    public String getLoggerData() {
        // Logs the raw field text, not the scrubbed path that goes into the model.
        return "Default Download Folder: " + folderTextField.getText();
    }

    private void updateFolderModel() {
        myFolder.set(new File(getPath()));
    }

    private void updateFolderTextField(final String path) {
        folderTextField.setText(path);
    }

    /**
     * Get the selected or typed in path.
     *
     * @return The path in the text field
     */
    private String getPath() {
        // Every consumer of the path, both the Next check and the folder model, goes through
        // folderUtils.scrub of the raw text.
        return folderUtils.scrub(folderTextField.getText());
    }

    private class ResetAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Reset changes only the field text. The model follows through the document observer
            // attached to the field.
            updateFolderTextField(myFolder.getDefault().getAbsolutePath());
            usageDataCollector.addData(UsageDataCollectorKey.RESTORED_DEFAULT_DOWNLOAD_FOLDER, true);
        }
    }

    private class FolderTextFieldObserver implements WizardObserver {

        private AbstractButton nextButton;

        FolderTextFieldObserver(AbstractButton nextButton) {
            this.nextButton = nextButton;
        }

        @Override
        public void update() {
            setNextButtonEnabled(nextButton);
        }

    }

    private void setNextButtonEnabled(AbstractButton nextButton) {
        final boolean havePlatformsSelected = platformModel.getSelectedPlatforms().length > 0;
        nextButton.setEnabled(getPath().length() > 0 && havePlatformsSelected);
    }

    /**
     * Called on every folder-field edit, and it only updates the folder model.
     */
    private void updateFolderModelAndSpaceLabels() {
        updateFolderModel();
    }

    private class SpaceLabelUpdaterWizardObserver implements WizardObserver {
        @Override
        public void update() {
            updateFolderModelAndSpaceLabels();
        }
    }
}
