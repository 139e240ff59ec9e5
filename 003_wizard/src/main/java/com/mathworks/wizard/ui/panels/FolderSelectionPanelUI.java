/*
 * Lets the user choose an install folder by typing or browsing, keeps a defaulted string model in
 * step with the text field, and records usage data about the choice. Every edit of the field runs
 * a document observer that writes the scrubbed path into the model. A second observer, added by
 * configureNextButton, enables Next only while that path is non-empty. The reset button puts the
 * model's default back into the field. apply stores the path again and reports whether it differs
 * from the default.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.wizard.WizardObserver;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.resources.WizardComponentName;
import com.mathworks.wizard.resources.WizardResourceKeys;
import com.mathworks.wizard.ui.AllButtonProperties;
import com.mathworks.wizard.ui.components.SwingComponentFactory;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

final class FolderSelectionPanelUI extends AbstractPanelUI {
    /**
     * Holds both the current folder and its default; reset and the changed check both use the
     * default.
     */
    private final DefaultedModel<String> myFolder;
    private final UsageDataCollector usageDataCollector;
    private final JTextComponent folderTextField;
    private final FolderUtils folderUtils;
    private JPanel panel;

    FolderSelectionPanelUI(ResourceBundle bundle,
                           SwingComponentFactory factory,
                           PanelBuilder panelBuilder,
                           FolderUtils folderUtils,
                           DefaultedModel<String> myFolder,
                           String title,
                           UsageDataCollector usageDataCollector,
                           JComponent... extraComponents) {
        super(bundle, factory, title);
        this.folderUtils = folderUtils;
        this.myFolder = myFolder;
        this.usageDataCollector = usageDataCollector;

        final JButton resetButton = factory.createButton(AllButtonProperties.RESET, new ResetAction(), WizardComponentName.DIRECTORY_RESET_BUTTON);
        final JComponent label = factory.createLabel(WizardResourceKeys.INSTALL_FOLDER_FIELD_LABEL.getString(), WizardComponentName.PRODUCT_LABEL);
        // The field is filled from the model before any document observer is added, so this
        // initial text does not trigger a model write.
        folderTextField = factory.createTextField(WizardComponentName.DIRECTORY_TEXTFIELD, getString("folder.field.label"));
        String folderPath = this.myFolder.get();
        folderTextField.setText(folderPath);

        // The browse component is given the same text field and the starting path.
        final JComponent fileChooser = factory.createBrowseableFolderTextField(folderTextField, WizardComponentName.DIRECTORY_BROWSE_BUTTON, folderPath);
        factory.addDocumentObserver(folderTextField.getDocument(), new SpaceLabelUpdaterWizardObserver());

        panelBuilder
                .addRow(label)
                .addRow(fileChooser)
                .addRightAnchoredRow(resetButton)
                .addVerticalFillRow(extraComponents);
        panel = panelBuilder.buildPanel();
    }

    @Override
    public JComponent getInitialFocus(final JComponent actionButton) {
        return folderTextField;
    }

    @Override
    public String getAccessibleName() {
        return WizardResourceKeys.FOLDER_TITLE.getString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void configureNextButton(final AbstractButton nextButton) {
        // The check uses the scrubbed path, so text that scrubs to an empty string keeps Next
        // disabled.
        nextButton.setEnabled(!getPath().isEmpty());
        factory.addDocumentObserver(folderTextField.getDocument(), new FolderTextFieldObserver(nextButton));
    }

    @Override
    public boolean apply() {
        updateFolderModel();
        collectUsageData();
        return true;
    }

    /**
     * Must run after updateFolderModel so the comparison and the reported folder use the path just
     * stored. For example, a field that scrubs to exactly the default path reports changed as
     * false.
     */
    private void collectUsageData() {
        boolean changed = !myFolder.get().equals(myFolder.getDefault());
        usageDataCollector.addData(UsageDataCollectorKey.DEFAULT_INSTALLATION_FOLDER_CHANGED, changed);
        usageDataCollector.addData(UsageDataCollectorKey.INSTALLATION_FOLDER, myFolder.get());
    }

    @Override
    public String getLoggerData() {
        // Logs the raw field text, not the scrubbed path stored in the model.
        return "Default Installation Folder: " + folderTextField.getText();
    }

    private void updateFolderModel() {
        myFolder.set(getPath());
    }

    private void updateFolderTextField(String path) {
        folderTextField.setText(path);
    }

    /**
     * Every read of the folder goes through scrub, so the model and the Next check see the same
     * value.
     */
    private String getPath() {
        return folderUtils.scrub(folderTextField.getText());
    }

    private class ResetAction extends AbstractAction {
        @Override
       public void actionPerformed(ActionEvent e) {
            // Records that the default was restored, even if the field already held it.
            usageDataCollector.addData(UsageDataCollectorKey.RESTORED_DEFAULT_INSTALL_FOLDER, true);
            // Setting the text fires the field's document observers, which copy the default into
            // the model and re-check Next.
            updateFolderTextField(myFolder.getDefault());
        }
    }

    private class FolderTextFieldObserver implements WizardObserver {
        private AbstractButton nextButton;

        FolderTextFieldObserver(AbstractButton nextButton) {
            this.nextButton = nextButton;
        }

        @Override
        public void update() {
            nextButton.setEnabled(getPath().length() > 0);
        }
    }

    /**
     * Called from the document observer on each edit, so the model follows the field as the user
     * types.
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
