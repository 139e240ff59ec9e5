/*
 * A wizard panel for choosing an installation folder. A text field is seeded from a string model
 * that also has a default value. While the page is shown, only the text field changes. Next stays
 * enabled while the scrubbed field text is non-empty, and Reset refills the field with the model's
 * default. The scrubbed text is written back to the model only when apply runs.
 * configureNextButton both sets the Next button's current state and registers the observer that
 * keeps it current.
 */
package com.mathworks.wizard.ui.panels;

import com.mathworks.instutil.FolderUtils;
import com.mathworks.wizard.ResourceRetriever;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

final class MCRNotInstalledFolderSelectionPanelUI extends AbstractMCRFolderSelectionPanelUI {
    /**
     * Read once at construction to seed the field, and written only through updateFolderModel.
     * Edits therefore stay in the text field until apply copies them into the model.
     */
    private final DefaultedModel<String> myFolder;
    private final JTextComponent folderTextField;
    private final FolderUtils folderUtils;
    private final JComponent fieldLabel;
    private ResourceRetriever resourceRetriever;

    /**
     * Runs on every document change of the folder field and re-checks the Next button with the
     * same rule configureNextButton applies at first.
     */
    private class FolderTextFieldObserver implements WizardObserver {
        private AbstractButton nextButton;

        FolderTextFieldObserver(AbstractButton nextButton) {
            this.nextButton = nextButton;
        }

        public void update() {
            nextButton.setEnabled(getPath().length() > 0);
        }
    }

    /**
     * Refills the text field with the model's default and does not touch the model itself. The
     * model's stored value changes only when apply later copies the field back.
     */
    private class ResetAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            MCRNotInstalledFolderSelectionPanelUI.this.updateFolderTextField(myFolder.getDefault());
        }
    }

    private void updateFolderTextField(String value) {
        folderTextField.setText(value);
    }

    MCRNotInstalledFolderSelectionPanelUI(final ResourceBundle bundle, SwingComponentFactory componentFactory, PanelBuilder builder, FolderUtils utils, DefaultedModel<String> model, String title, ResourceRetriever resourceRetriever, String selectText, ImageIcon img) {
        super(bundle, componentFactory, title);
        this.myFolder = model;
        this.folderUtils = utils;
        this.resourceRetriever = resourceRetriever;
        JComponent directoryLabel = componentFactory.createLabel(WizardResourceKeys.MCR_FOLDER_LABEL.getString(), WizardComponentName.MCR_DIRECTORY_LABEL);
        this.fieldLabel = componentFactory.createLabel(selectText, WizardComponentName.MCR_FOLDER_FIELD_LABEL);
        JButton resetButton = componentFactory.createButton(AllButtonProperties.RESET, new ResetAction(), WizardComponentName.MCR_DIRECTORY_RESET_BUTTON);
        folderTextField = componentFactory.createTextField(WizardComponentName.MCR_DIRECTORY_TEXTFIELD, WizardResourceKeys.INSTALL_FOLDER_FIELD_LABEL.getString());
        // The same starting value seeds both the text field and the browse control.
        final String folder = myFolder.get();
        this.folderTextField.setText(folder);

        JComponent browsableTextField = componentFactory.createBrowseableFolderTextField(this.folderTextField, WizardComponentName.MCR_DIRECTORY_BROWSE_BUTTON, folder);
        panel = builder
                .addRow(directoryLabel)
                .addRow()
                .addRow(fieldLabel)
                .addRow(browsableTextField)
                .addRightAnchoredRow(resetButton)
                .addVerticalFillRow()
                .addRow(componentFactory.createWrappingLabel(getFooterText(), WizardComponentName.WELCOME_FOOTER))
                .buildPanel(img);
    }

    /**
     * Builds the trademark text, two line separators (which leave one blank line), then the
     * welcome footer resolved through resourceRetriever. With "\n" as the separator the result is
     * trademark + "\n\n" + footer.
     */
    private String getFooterText() {
        String lineSeparator = System.getProperty("line.separator");
        return WizardResourceKeys.TRADEMARK.getString() + lineSeparator + lineSeparator + WizardResourceKeys.WELCOME_FOOTER.getString(resourceRetriever);
    }

    private class SpaceLabelUpdaterWizardObserver implements WizardObserver {
        public void update() {
            updateFolderModelAndSpaceLabels();
        }
    }

    private void updateFolderModelAndSpaceLabels() {
        updateFolderModel();
    }

    private void updateFolderModel() {
        myFolder.set(getPath());
    }

    /**
     * The text passes through FolderUtils.scrub before use. This scrubbed value, not the raw field
     * text, decides whether Next is enabled and what apply stores, while getLoggerData logs the
     * raw text.
     */
    private String getPath() {
        return folderUtils.scrub(folderTextField.getText());
    }

    public JComponent getInitialFocus(JComponent defaultComp) {
        return folderTextField;
    }

    /**
     * The button is enabled or disabled immediately from the current text, then the document
     * observer keeps it in step as the user types.
     */
    public void configureNextButton(AbstractButton nextButton) {
        nextButton.setEnabled(getPath().length() > 0);
        factory.addDocumentObserver(folderTextField.getDocument(), new FolderTextFieldObserver(nextButton));
    }

    /**
     * Always returns true, so this panel never blocks PanelStep from moving forward or back.
     */
    public boolean apply() {
        updateFolderModel();
        return true;
    }

    public String getLoggerData() {
        return "Default Installation Folder: " + folderTextField.getText();
    }
}
